// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package adapi;

import app.task.AdErrorParcel;

public class LoadError {
    public final int code;
    public final String message;
    public final String domain;

    public LoadError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public AdErrorParcel toParcel() {
        return new AdErrorParcel(code, message, domain, null, null);
    }
}
