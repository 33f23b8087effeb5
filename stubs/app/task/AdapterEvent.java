// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdapterEvent {
    public final String adapterName;
    public final int state;

    public AdapterEvent(String adapterName, int state) {
        this.adapterName = adapterName;
        this.state = state;
    }
}
