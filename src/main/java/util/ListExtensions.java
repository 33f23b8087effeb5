package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers shared by the file pages: time labels, resources in a fixed locale, error logging. */
public final class ListExtensions {
    /** Same date layout as app.text.TextUtils.formatDate. */
    private static final String DEFAULT_TIME_PATTERN = "d MMM yyyy HH:mm";

    private ListExtensions() {
    }

    /**
     * Formats a time in milliseconds. Bit 0 of mask selects the default pattern and bit 1 the
     * default locale (callers pass 3 with two nulls for both defaults); a null argument also
     * falls back to its default.
     */
    public static String formatTime(long timeMs, String pattern, Locale locale, int mask) {
        if ((mask & 1) != 0 || pattern == null) {
            pattern = DEFAULT_TIME_PATTERN;
        }
        if ((mask & 2) != 0 || locale == null) {
            locale = Locale.getDefault();
        }
        return new SimpleDateFormat(pattern, locale).format(new Date(timeMs));
    }

    /** Resources of the given context resolved for another locale, whatever the device locale is. */
    public static Resources getLocalizedResources(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }

    /** Logs an error that was caught and survived, tagged with the owner's class name. */
    public static void reportError(Object owner, Throwable error) {
        String tag = owner == null ? "ListExtensions" : owner.getClass().getSimpleName();
        Log.e(tag, "Handled error: " + error, error);
    }
}
