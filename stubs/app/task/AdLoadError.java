// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class AdLoadError extends Exception {
    public final int code;

    public AdLoadError(int code, String message) {
        super(message);
        this.code = code;
    }
}
