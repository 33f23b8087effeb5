package na;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

/** Stand-in for zxing-android-embedded's BarcodeResult: the decoded code and the frame it came from. */
public class b_2 {
    /** The decoded code. */
    public final Decoded a;
    /** The frame it was read from. */
    public final q_2 b;

    public b_2(Result result, q_2 source) {
        this.a = new Decoded(result);
        this.b = source;
    }

    /** The fields of a ZXing Result as the decompiled reader reads them. */
    public static final class Decoded {
        /** The text. */
        public final String a;
        /** The raw bytes, may be null. */
        public final byte[] b;
        /** The barcode format. */
        public final BarcodeFormat d;
        /** The metadata, may be null. */
        public final Map<ResultMetadataType, Object> e;

        public Decoded(Result result) {
            this.a = result.getText();
            this.b = result.getRawBytes();
            this.d = result.getBarcodeFormat();
            this.e = result.getResultMetadata();
        }
    }
}
