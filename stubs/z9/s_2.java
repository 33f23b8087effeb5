// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (the UPC/EAN reader): only the members called here.
package z9;

/** The UPC/EAN reader. */
public final class s_2 {
    /** The digit patterns, odd and even parity. */
    public static int[][] h;

    private s_2() {
    }

    /** The index of the best-matching pattern at the offset; counters receive the run widths. */
    public static int k(q9.a_2 row, int[] counters, int rowOffset, int[][] patterns) throws i9.k_2 {
        throw new UnsupportedOperationException("stand-in");
    }
}
