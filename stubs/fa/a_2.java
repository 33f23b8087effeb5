// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a modulus field): only the members called here.
package fa;

/** A field of integers modulo a prime. */
public class a_2 {
    /** The zero polynomial. */
    public app.media.task.ResultRunnable c;

    /** The sum. */
    public int a(int a, int b) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The product. */
    public int d(int a, int b) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The difference. */
    public int e(int a, int b) {
        throw new UnsupportedOperationException("stand-in");
    }
}
