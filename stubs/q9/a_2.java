// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a bit array): only the members called here.
package q9;

/** A bit array. */
public class a_2 {
    /** The size in bits. */
    public int i;

    /** The next set bit from the offset. */
    public int f(int from) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The next unset bit from the offset. */
    public int g(int from) {
        throw new UnsupportedOperationException("stand-in");
    }
}
