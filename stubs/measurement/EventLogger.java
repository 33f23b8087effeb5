// Stand-in for an internal class of Google Analytics for Firebase (measurement; not served): only the members called here.
package measurement;

import com.google.android.gms.measurement.internal.d_2;

import java.util.concurrent.atomic.AtomicReference;

import measurementapi.EventInterceptor;

/** Logs events and keeps consent and collection state. */
public class EventLogger {
    public final d_2 owner;
    public final SessionState session;
    public final AtomicReference<String> cachedId = new AtomicReference<>();
    public ConsentSettings consent = ConsentSettings.NONE;
    public Boolean collectionEnabled;
    public EventInterceptor interceptor;

    public EventLogger(d_2 owner) {
        this.owner = owner;
        this.session = new SessionState(owner);
    }

    public void setConsent(ConsentSettings settings, int source, long timestamp) {
        consent = settings;
    }

    public void applyConsent(ConsentSettings settings) {
        consent = settings;
    }

    public void enableCollection() {
        collectionEnabled = Boolean.TRUE;
    }

    public void setCollectionEnabled(Boolean enabled, boolean fromApi) {
        collectionEnabled = enabled;
    }

    public void registerInterceptor(EventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }
}
