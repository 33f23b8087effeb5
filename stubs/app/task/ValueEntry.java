// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** One link of a {@link SharedHolder} chain. */
public final class ValueEntry {
    public ValueEntry next;
    public Object value;
}
