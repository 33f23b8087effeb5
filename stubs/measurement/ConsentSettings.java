// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import android.os.Bundle;

import java.util.Objects;

/** Ad-storage and analytics-storage consent; null means unset. */
public final class ConsentSettings {
    public static final ConsentSettings NONE = new ConsentSettings(null, null);

    public final Boolean adStorage;
    public final Boolean analyticsStorage;

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    /** Reads "ad_storage" / "analytics_storage" values of "granted" or "denied". */
    public static ConsentSettings parse(Bundle bundle) {
        if (bundle == null) {
            return NONE;
        }
        return new ConsentSettings(read(bundle.getString("ad_storage")), read(bundle.getString("analytics_storage")));
    }

    private static Boolean read(String value) {
        if ("granted".equals(value)) {
            return Boolean.TRUE;
        }
        if ("denied".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    public boolean allowsAnalytics() {
        return analyticsStorage == null || analyticsStorage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings other = (ConsentSettings) o;
        return Objects.equals(adStorage, other.adStorage) && Objects.equals(analyticsStorage, other.analyticsStorage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adStorage, analyticsStorage);
    }
}
