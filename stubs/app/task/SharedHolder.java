// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** Builds a "Name{value, ...}" string from a chain of {@link ValueEntry}; ref is the last link. */
public final class SharedHolder {
    public final String className;
    public final ValueEntry head = new ValueEntry();
    public Object ref = head;

    public SharedHolder(String className, int unused) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(className).append('{');
        String separator = "";
        for (ValueEntry e = head.next; e != null; e = e.next) {
            sb.append(separator).append(e.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
