// Stand-in for an internal class of Firebase components (not served): only the members called here.
package components;

public final class ComponentFlags {
    public static int mode;

    private ComponentFlags() {
    }
}
