// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.Callable;

public enum EmptyCallable implements Callable<Object> {
    INSTANCE;

    @Override
    public Object call() {
        return null;
    }
}
