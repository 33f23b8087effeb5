// Stand-in for an obfuscated string-joining helper (capacity hint, then the parts in order).
package i4;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String join(int capacity, Object... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
