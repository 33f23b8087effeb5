// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class RequestException extends Exception {
    public final int code;

    public RequestException(int code) {
        this.code = code;
    }

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }
}
