// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

import app.media.task.j_2;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** A barcode reader (ZXing Reader): b decodes, a decodes with hints, c resets. */
public interface m_2 {
    o_2 b(j_2 image) throws b_2, f_2, k_2;

    o_2 a(j_2 image, Map<DecodeHintType, ?> hints) throws b_2, f_2, k_2;

    void c();
}
