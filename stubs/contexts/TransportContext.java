// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package contexts;

public class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
