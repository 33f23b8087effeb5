// Stand-in for a string helper of a bundled library (not served): only the members called here.
package c;

/** String builder helper. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder starting with the text. */
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
