// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package app.task;

public abstract class CharFilter {
    public abstract boolean matches(char c);
}
