// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdRequestTask {
    public final AdComponentHolder components;
    public final Object extra;

    public AdRequestTask(AdComponentHolder components, Object extra) {
        this.components = components;
        this.extra = extra;
    }
}
