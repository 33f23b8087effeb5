// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class ClientApiRegistry {
    public static final ClientApiRegistry instance = new ClientApiRegistry();

    public final ClientFactory clientFactory = new ClientFactory();
}
