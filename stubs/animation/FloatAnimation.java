// Stand-in for an internal class of Lottie (obfuscated copy bundled with the app, not served under this name): only the members called here.
package animation;

/** An animated float value. */
public class FloatAnimation {
    public float value;

    public float floatValue() {
        return value;
    }
}
