// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (the alignment pattern finder): only the members called here.
package ka;

import java.util.ArrayList;
import java.util.List;

/** Finds an alignment pattern in a region. */
public class b_2 {
    public final q9.b_2 a;
    /** The candidates seen. */
    public final List<a_2> b = new ArrayList<>();
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final float g;
    public final i9.r_2 h;

    public b_2(q9.b_2 image, int startX, int startY, int width, int height, float moduleSize, i9.r_2 callback) {
        this.a = image;
        this.c = startX;
        this.d = startY;
        this.e = width;
        this.f = height;
        this.g = moduleSize;
        this.h = callback;
    }

    /** Whether the run widths match the pattern. */
    public boolean b(int[] stateCount) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** The pattern confirmed at the position, or null. */
    public a_2 c(int[] stateCount, int y, int x) {
        throw new UnsupportedOperationException("stand-in");
    }
}
