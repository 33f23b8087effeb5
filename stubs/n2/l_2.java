// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (a binarizer): only the members called here.
package n2;

/** Turns an image into a bit matrix. */
public abstract class l_2 {
    public abstract q9.b_2 b() throws i9.k_2;
}
