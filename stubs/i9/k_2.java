// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

/** No barcode found (ZXing NotFoundException). */
public final class k_2 extends Exception {
    public static final k_2 j = new k_2();

    public k_2() {
        super(null, null, false, false);
    }
}
