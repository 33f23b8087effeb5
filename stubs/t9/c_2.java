// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package t9;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.datamatrix.decoder.Decoder;

import i9.b_2;
import i9.f_2;

import q9.d_2;

/** The Data Matrix decoder; delegates to ZXing's own datamatrix Decoder. */
public final class c_2 {
    private final Decoder decoder = new Decoder();

    public c_2(int unused) {
    }

    /** Decodes the sampled module matrix. */
    public d_2 b(q9.b_2 bits) throws b_2, f_2 {
        try {
            DecoderResult r = decoder.decode(bits.toZxing());
            return new d_2(r.getRawBytes(), r.getText(), r.getByteSegments(), r.getECLevel());
        } catch (ChecksumException e) {
            throw new b_2(e);
        } catch (FormatException e) {
            throw new f_2(e);
        }
    }
}
