// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.ThreadFactory;

/** Makes plain threads; the number given is kept as the factory's id. */
public class LoaderThreadFactory implements ThreadFactory {
    public final int id;

    public LoaderThreadFactory(int id) {
        this.id = id;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
