// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package ads;

public class Registry {
    public static final Registry instance = new Registry();

    /** Not set by the stand-in. */
    public Object defaultValue;
    /** Not set by the stand-in. */
    public TextProvider textProvider;
}
