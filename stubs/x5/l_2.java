// Stand-in for a ZXing class in the obfuscated copy bundled with the app (the served com.google.zxing classes have other member names) (math helpers): only the members called here.
package x5;

/** Math helpers. */
public final class l_2 {
    private l_2() {
    }

    /** The distance between two points. */
    public static float g(int aX, int aY, int bX, int bY) {
        double dx = aX - bX;
        double dy = aY - bY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
