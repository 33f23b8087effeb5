// Stand-in for a string helper of bundled library code (not served): only the members called here.
package text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
