// Stand-in for an internal class of Google Play services / Firebase (not served): only the members called here.
package app.support;

public final class FlagNamespace {
    public final String packageName;

    private FlagNamespace(String packageName) {
        this.packageName = packageName;
    }

    public static FlagNamespace forPackage(String packageName) {
        return new FlagNamespace(packageName);
    }
}
