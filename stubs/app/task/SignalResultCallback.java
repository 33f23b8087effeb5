// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Records the cache key outcome on the signals. */
public class SignalResultCallback implements ResultCallback {
    public final SignalCollector signals;

    public SignalResultCallback(SignalCollector signals) {
        this.signals = signals;
    }

    @Override
    public void onSuccess(Object result) {
        signals.cacheKeyOutcome = result;
    }

    @Override
    public void onFailure(Throwable failure) {
        signals.cacheKeyOutcome = failure;
    }
}
