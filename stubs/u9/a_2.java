// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package u9;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import i9.k_2;
import i9.q_2;

import java.util.Comparator;
import java.util.Map;

/** Data Matrix detector helpers (an older ZXing datamatrix Detector); a is the image, b finds the corners. */
public final class a_2 {
    public final q9.b_2 a;
    public final d_2 b;

    public a_2(q9.b_2 image) throws k_2 {
        this.a = image;
        this.b = new d_2(image);
    }

    /** Counts black/white transitions on the line between two points. */
    public b_2 e(q_2 from, q_2 to) {
        int fromX = (int) from.a;
        int fromY = (int) from.b;
        int toX = (int) to.a;
        int toY = (int) to.b;
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int t = fromX;
            fromX = fromY;
            fromY = t;
            t = toX;
            toX = toY;
            toY = t;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        boolean inBlack = a.b(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            boolean isBlack = a.b(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new b_2(from, to, transitions);
    }

    /** Whether the point lies inside the image. */
    public boolean c(q_2 p) {
        return p.a >= 0 && p.a < a.h && p.b > 0 && p.b < a.i;
    }

    /** Rounded distance between two points. */
    public static int a(q_2 p, q_2 q) {
        return Math.round(ResultPoint.distance(new ResultPoint(p.a, p.b), new ResultPoint(q.a, q.b)));
    }

    /** Adds one to the count kept for the key. */
    public static void b(Map<q_2, Integer> table, q_2 key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : value + 1);
    }

    /** Samples the grid between the four corners, using ZXing's GridSampler. */
    public static q9.b_2 d(q9.b_2 image, q_2 topLeft, q_2 bottomLeft, q_2 bottomRight, q_2 topRight,
            int dimensionX, int dimensionY) throws k_2 {
        try {
            return q9.b_2.fromZxing(GridSampler.getInstance().sampleGrid(image.toZxing(), dimensionX, dimensionY,
                    0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f,
                    topLeft.a, topLeft.b, topRight.a, topRight.b, bottomRight.a, bottomRight.b, bottomLeft.a, bottomLeft.b));
        } catch (NotFoundException e) {
            throw k_2.j;
        }
    }

    /** Two points and the number of transitions between them. */
    public static final class b_2 {
        public final q_2 a;
        public final q_2 b;
        public final int c;

        public b_2(q_2 from, q_2 to, int transitions) {
            this.a = from;
            this.b = to;
            this.c = transitions;
        }
    }

    /** Orders {@link b_2} by transition count, fewest first. */
    public static final class c_2 implements Comparator<b_2> {
        public c_2(Object unused) {
        }

        @Override
        public int compare(b_2 o1, b_2 o2) {
            return o1.c - o2.c;
        }
    }

    /** Finds the corners of the white-bounded region, using ZXing's WhiteRectangleDetector. */
    public static final class d_2 {
        private final WhiteRectangleDetector detector;

        public d_2(q9.b_2 image) throws k_2 {
            try {
                detector = new WhiteRectangleDetector(image.toZxing());
            } catch (NotFoundException e) {
                throw k_2.j;
            }
        }

        /** The four corner points. */
        public q_2[] c() throws k_2 {
            try {
                ResultPoint[] found = detector.detect();
                q_2[] out = new q_2[found.length];
                for (int i = 0; i < found.length; i++) {
                    out[i] = new q_2(found[i].getX(), found[i].getY());
                }
                return out;
            } catch (NotFoundException e) {
                throw k_2.j;
            }
        }
    }
}
