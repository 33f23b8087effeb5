// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurementapi;

public final class ConsentFlagCheck {
    private ConsentFlagCheck() {
    }

    public static void check() {
    }
}
