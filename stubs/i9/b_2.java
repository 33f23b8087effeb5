// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

/** Checksum failure while decoding (ZXing ChecksumException). */
public final class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
