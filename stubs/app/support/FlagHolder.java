// Stand-in for an internal class of Google Play services / Firebase (not served): only the members called here.
package app.support;

public interface FlagHolder {
    boolean isFlagEnabled();

    boolean isEnabledAlways();
}
