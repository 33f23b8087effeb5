// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

/** A decoded barcode (ZXing Result). */
public final class o_2 {
    public final String text;
    public final byte[] rawBytes;
    public final q_2[] points;
    public final BarcodeFormat format;
    public final Map<p_2, Object> metadata = new EnumMap<>(p_2.class);

    public o_2(String text, byte[] rawBytes, q_2[] points, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
    }

    /** Puts one metadata entry. */
    public void b(p_2 type, Object value) {
        metadata.put(type, value);
    }
}
