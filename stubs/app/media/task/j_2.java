// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package app.media.task;

import i9.k_2;

/** A binarized image (ZXing BinaryBitmap); this stand-in holds an already binarized matrix. */
public final class j_2 implements q6.d0_2 {
    private final q9.b_2 matrix;

    public j_2(q9.b_2 matrix) {
        this.matrix = matrix;
    }

    /** Returns the black/white matrix. */
    public q9.b_2 o() throws k_2 {
        if (matrix == null) {
            throw k_2.j;
        }
        return matrix;
    }

    // Added for ads.AdTracker, which uses this name for a datatransport Dagger factory built from
    // two providers (another class under the same obfuscated name); building is not available here.
    public j_2(q6.d0_2 first, q6.d0_2 second) {
        this.matrix = null;
    }

    @Override
    public Object e() {
        throw new UnsupportedOperationException("Not available in this stand-in");
    }
}
