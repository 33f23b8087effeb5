// Stand-in for an obfuscated string-building helper (capacity hint, then the parts in order).
package d4;

public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder start(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }
}
