// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.Executor;

public abstract class AppOpenAdLoader {
    public final AdReference currentAd = new AdReference();
    public Object pendingFuture;
    public Executor executor;
    public AppOpenEventListener listener;

    public abstract ComponentBuilder buildComponent(AppOpenRequest request);
}
