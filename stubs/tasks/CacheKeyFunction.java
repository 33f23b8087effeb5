// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package tasks;

import com.google.android.gms.internal.ads.i1_2;

import app.task.SignalCollector;
import app.task.SourceConfig;
import app.task.ha1;
import app.task.ua1;

/** The stand-in computes no key of its own: the input is passed on as the key. */
public class CacheKeyFunction implements ha1 {
    public final SignalCollector signals;
    public final SourceConfig config;

    public CacheKeyFunction(SignalCollector signals, SourceConfig config) {
        this.signals = signals;
        this.config = config;
    }

    @Override
    public ua1 b(Object input) {
        return i1_2.b(input);
    }
}
