// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Holds the flag reader. */
public final class ki {
    public static final ki d = new ki();

    public final Reader c = new Reader();

    private ki() {
    }

    public static final class Reader {
        /** The flag's value; the stand-in has no overrides, so the default. */
        public <T> T a(sl<T> flag) {
            return flag.defaultValue;
        }
    }
}
