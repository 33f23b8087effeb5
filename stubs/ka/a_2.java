// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (an alignment pattern): only the members called here.
package ka;

/** An alignment pattern. */
public class a_2 {
}
