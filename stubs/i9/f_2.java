// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

/** Malformed barcode content (ZXing FormatException). */
public final class f_2 extends Exception {
    public f_2(Throwable cause) {
        super(cause);
    }
}
