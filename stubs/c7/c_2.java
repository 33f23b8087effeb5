// Stand-in for an internal class of the Firebase SDK (not served) (the app): only the members called here.
package c7;

/** The app. */
public class c_2 {
    /** Its options. */
    public Options c;

    /** Checks the app was not deleted; nothing to check in this stand-in. */
    public void a() {
    }

    /** App options. */
    public static class Options {
        /** The application id. */
        public String b;
        /** The project number. */
        public String e;
    }
}
