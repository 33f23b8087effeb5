// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A future completed from outside; value is the last value set. */
public class SettableResult extends BaseFuture<Object> {
    public volatile Object value;

    @Override
    public boolean set(Object newValue) {
        boolean accepted = super.set(newValue);
        if (accepted) {
            value = newValue;
        }
        return accepted;
    }
}
