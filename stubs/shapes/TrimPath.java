// Stand-in for an internal class of Lottie (obfuscated copy bundled with the app, not served under this name): only the members called here.
package shapes;

/** A trim-path shape: start and end in percent, offset in degrees. */
public class TrimPath {
    public boolean hidden;
    public Object start;
    public Object end;
    public Object offset;
}
