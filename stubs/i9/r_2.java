// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a result point callback): only the members called here.
package i9;

/** Told about points found. */
public interface r_2 {
}
