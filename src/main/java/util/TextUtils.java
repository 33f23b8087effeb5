package util;

/** Short text for small labels, such as a connected user's name in the bottom bar. */
public final class TextUtils {
    private TextUtils() {
    }

    /**
     * The text itself when it has at most max characters, else its first max characters and
     * "...": ("Alexandra Smith", 10) gives "Alexandra ...". A null text gives "".
     */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        if (max < 0 || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }
}
