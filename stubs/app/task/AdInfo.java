// Stand-in for the ads SDK's device info sent with ad requests (not served).
package app.task;

import java.util.Locale;

public final class AdInfo {
    public final String packageName;
    public final float density;
    public final String locale;
    public final long builtAt;

    public AdInfo(String packageName, float density, String locale, long builtAt) {
        this.packageName = packageName;
        this.density = density;
        this.locale = locale;
        this.builtAt = builtAt;
    }

    static String currentLocale() {
        return Locale.getDefault().toString();
    }
}
