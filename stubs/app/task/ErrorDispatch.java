// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Hands the error to listeners that take app-open failures. */
public class ErrorDispatch implements EventAction {
    public final AdErrorParcel error;
    public final int kind;

    public ErrorDispatch(AdErrorParcel error, int kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void apply(Object listener) {
        if (listener instanceof AppOpenEventListener) {
            ((AppOpenEventListener) listener).onFailure(error);
        }
    }
}
