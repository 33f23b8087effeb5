// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

import com.google.zxing.ResultPoint;

import java.util.IdentityHashMap;
import java.util.Map;

/** A point in the image (ZXing ResultPoint): a is x, b is y. */
public class q_2 {
    public final float a;
    public final float b;

    public q_2(float x, float y) {
        this.a = x;
        this.b = y;
    }

    /** Orders three points in place as ZXing's ResultPoint.orderBestPatterns does, by delegating to it. */
    public static void b(q_2[] patterns) {
        ResultPoint[] real = new ResultPoint[patterns.length];
        Map<ResultPoint, q_2> back = new IdentityHashMap<>();
        for (int i = 0; i < patterns.length; i++) {
            real[i] = new ResultPoint(patterns[i].a, patterns[i].b);
            back.put(real[i], patterns[i]);
        }
        ResultPoint.orderBestPatterns(real);
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = back.get(real[i]);
        }
    }
}
