// Stand-in for an internal class of the Firebase Analytics SDK (not served): only the members called here.
package app.text;

/** Holds the object whose B() is run. */
public final class k3_2 {
    public final Target a = new Target();

    public static class Target {
        public int runs;

        public void B() {
            runs++;
        }
    }
}
