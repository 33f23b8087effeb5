// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a polynomial over a Galois field): only the members called here.
package r9;

/** A polynomial; coefficients highest degree first. */
public class b_2 {
    public final a_2 a;
    public final int[] b;

    public b_2(a_2 field, int[] coefficients) {
        this.a = field;
        this.b = coefficients;
    }

    /** The degree. */
    public int d() {
        return b.length - 1;
    }

    /** Whether this is the zero polynomial. */
    public boolean e() {
        return b[0] == 0;
    }

    /** The coefficient of the degree. */
    public int c(int degree) {
        return b[b.length - 1 - degree];
    }

    /** The sum with other. */
    public b_2 a(b_2 other) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The product with other. */
    public b_2 g(b_2 other) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The product with coefficient * x^degree. */
    public b_2 h(int degree, int coefficient) {
        throw new UnsupportedOperationException("stand-in");
    }
}
