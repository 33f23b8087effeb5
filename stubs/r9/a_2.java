// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a Galois field): only the members called here.
package r9;

/** A Galois field. */
public class a_2 {
    /** The exponent table. */
    public int[] a;
    /** The zero polynomial. */
    public b_2 c;
    /** The generator base. */
    public int g;

    /** The inverse of a. */
    public int b(int a) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The product of a and b. */
    public int c(int a, int b) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The monomial coefficient * x^degree. */
    public b_2 a(int degree, int coefficient) {
        throw new UnsupportedOperationException("stand-in");
    }
}
