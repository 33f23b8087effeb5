// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Values flags = new Values();

    private ClientConfig() {
    }

    public static final class Values {
        /** The flag's value; the stand-in has no overrides, so the default. */
        public <T> T get(Flag<T> flag) {
            return flag.get();
        }
    }
}
