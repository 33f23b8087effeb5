// Stand-in for the analytics SDK's client info (not served).
package app.flags;

/** Reads the client flags once per process. */
public final class ClientInfo {
    private static volatile boolean initialized;

    private ClientInfo() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
