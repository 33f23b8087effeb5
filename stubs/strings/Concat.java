// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package strings;

public final class Concat {
    private Concat() {
    }

    /** Appends the parts in order to the builder and returns the text. */
    public static String build(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
