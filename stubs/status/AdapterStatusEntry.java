// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package status;

import initialization.AdapterState;

public class AdapterStatusEntry {
    public final AdapterState state;
    public final String description;
    public final int latency;

    public AdapterStatusEntry(AdapterState state, String description, int latency) {
        this.state = state;
        this.description = description;
        this.latency = latency;
    }
}
