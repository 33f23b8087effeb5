// Stand-in for a string helper of the Google Mobile Ads SDK (not served): only the members called here.
package app.media.task;

/** Appends the parts to the builder and returns its text. */
public final class m_2 {
    private m_2() {
    }

    public static String a(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }
}
