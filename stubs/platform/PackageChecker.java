// Stand-in for an internal class of Google Play services (not served): only the members called here.
package platform;

import android.content.Context;

public final class PackageChecker {
    private final Context context;

    private PackageChecker(Context context) {
        this.context = context;
    }

    public static PackageChecker get(Context context) {
        return new PackageChecker(context);
    }

    /** Whether the app runs in a restricted (instant-app) profile. */
    public boolean isRestricted() {
        return context != null && context.getPackageManager().isInstantApp();
    }
}
