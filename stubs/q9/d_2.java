// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package q9;

import java.util.List;

/** What the decoder read (ZXing DecoderResult): a raw bytes, c text, d byte segments, e EC level. */
public final class d_2 {
    public final byte[] a;
    public final String c;
    public final List<byte[]> d;
    public final String e;

    public d_2(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        this.a = rawBytes;
        this.c = text;
        this.d = byteSegments;
        this.e = ecLevel;
    }
}
