// Stand-in for an internal class of ZXing (obfuscated name; the real ZXing core is on the class path but this name is not): only the members called here.
package i9;

/** Keys of result metadata (ZXing ResultMetadataType). */
public enum p_2 {
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL
}
