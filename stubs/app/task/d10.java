// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** App settings JSON and when it was last updated. */
public final class d10 {
    public final String e;
    public long f;

    public d10(String json, long updatedMillis) {
        this.e = json;
        this.f = updatedMillis;
    }
}
