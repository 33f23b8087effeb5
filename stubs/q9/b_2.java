// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package q9;

import com.google.zxing.common.BitMatrix;

/** A 2-D matrix of bits (ZXing BitMatrix): h is the width. */
public final class b_2 {
    public final int h;
    public final int i;
    private final boolean[] bits;

    public b_2(int width, int height) {
        this.h = width;
        this.i = height;
        this.bits = new boolean[width * height];
    }

    /** Whether the bit at (x, y) is set. */
    public boolean b(int x, int y) {
        return bits[y * h + x];
    }

    /** Sets the bit at (x, y). */
    public void f(int x, int y) {
        bits[y * h + x] = true;
    }

    /** The first set bit in row order, as {x, y}, or null if none is set. */
    public int[] e() {
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                return new int[] {i % h, i / h};
            }
        }
        return null;
    }

    /** The last set bit in row order, as {x, y}, or null if none is set. */
    public int[] c() {
        for (int i = bits.length - 1; i >= 0; i--) {
            if (bits[i]) {
                return new int[] {i % h, i / h};
            }
        }
        return null;
    }

    /** Copies this matrix into a real ZXing BitMatrix. */
    public BitMatrix toZxing() {
        BitMatrix out = new BitMatrix(h, i);
        for (int y = 0; y < i; y++) {
            for (int x = 0; x < h; x++) {
                if (b(x, y)) {
                    out.set(x, y);
                }
            }
        }
        return out;
    }

    /** Copies a real ZXing BitMatrix. */
    public static b_2 fromZxing(BitMatrix in) {
        b_2 out = new b_2(in.getWidth(), in.getHeight());
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                if (in.get(x, y)) {
                    out.f(x, y);
                }
            }
        }
        return out;
    }
}
