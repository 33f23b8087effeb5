// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package tasks;

import com.google.android.gms.internal.ads.i1_2;

import app.task.AdComponentHolder;
import app.task.ComponentFactory;
import app.task.RequestHolder;
import app.task.ha1;
import app.task.ua1;

/** Continues with the cached value as it is. */
public class LoadFromCacheFunction implements ha1 {
    public final AdComponentHolder holder;
    public final RequestHolder request;
    public final ComponentFactory factory;

    public LoadFromCacheFunction(AdComponentHolder holder, RequestHolder request, ComponentFactory factory) {
        this.holder = holder;
        this.request = request;
        this.factory = factory;
    }

    @Override
    public ua1 b(Object cached) {
        return i1_2.b(cached);
    }
}
