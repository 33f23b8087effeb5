// Stand-in for an internal class of the Android datatransport library (not served) (an event): only the members called here.
package e3;

/** An event. */
public class f_2 {
    /** A builder seeded with this event. */
    public a_2 i() {
        throw new UnsupportedOperationException("stand-in");
    }

    /** An event builder. */
    public abstract static class a_2 {
        /** Adds a metadata entry. */
        public abstract a_2 a(String name, String value);

        /** The built event. */
        public abstract f_2 b();
    }
}
