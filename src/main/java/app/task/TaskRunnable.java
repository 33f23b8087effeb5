/*
 * Runs one of many unrelated deferred actions, chosen by the kind that each constructor fixes, so
 * a single Runnable type can be handed to any executor or handler. A constructor stores its two
 * arguments in target and payload, and run() casts them back to those types and performs the
 * matching action. The actions include forwarding listener and callback calls, driving a web view,
 * settling a Future into success or failure callbacks, and folding batched player updates. Others
 * start measurement, send a conditional property, chain task continuations, and add providers to a
 * deferred set. The three final fields are the only state, and callers decide which thread runs
 * it.
 */
package app.task;

import ads.AdTracker;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import assets.PackHandler;
import assets.PackRecord;
import assets.StateListener;

import app.transfer.ReviewRequester;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import components.ComponentFlags;
import components.DeferredSet;
import inject.ValueProvider;
import jobs.DefaultParamsTask;
import measurement.ConditionalProperty;
import measurement.ConsentSettings;
import measurement.EventLogger;
import measurement.EventRecord;
import measurement.FeatureFlag;
import measurement.FeatureFlags;
import measurement.LocalStore;
import measurement.LogChannel;
import measurement.MeasurementConfig;
import measurement.MeasurementModule;
import measurement.ReceiverCheck;
import measurement.ServiceClient;
import measurement.ServiceContext;
import measurement.SessionState;
import measurement.UserProperty;
import measurementapi.ConsentFlagCheck;
import measurementapi.EventInterceptor;
import measurementapi.MeasurementInitParams;
import measurementapi.RolloutFlagCheck;
import platform.PackageChecker;
import playtasks.ListenerSlot;
import playtasks.PlayFailureListener;
import playtasks.PlayTask;
import scheduling.WorkScheduler;
import tasks.ChainStep;
import tasks.ChainedContinuation;
import tasks.CompletableTask;
import tasks.FailureListener;
import tasks.PendingTask;
import tasks.TaskChain;
import tasks.TaskExecutorPool;
import tasks.WrappedTaskException;
import work.WorkItem;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Which argument lands in which field is not uniform: kinds 4, 10 to 17, 20 and 21 put the first
 * constructor argument in payload and the second in target, while the others put the first in
 * target; run() casts by this same mapping.
 */
public final class TaskRunnable implements Runnable {
	/**
	 * Both are typed Object, so a value that does not match what run() expects for this kind fails
	 * only at run time with a ClassCastException.
	 */
	public final Object target, payload;

	// Adds the provider itself while the set is unresolved, otherwise its value.
	private void addToSet() {
		DeferredSet set = (DeferredSet) this.target;
		ValueProvider provider = (ValueProvider) payload;
		Object value = provider;
		int mode = ComponentFlags.mode;
		synchronized (set) {
			Set values;
			if (set.resolved == null) {
				values = set.pending;
			} else {
				values = set.resolved;
				// provider.get() is called while the set's lock is held, so anything it does runs
				// under that lock.
				value = provider.get();
			}
			values.add(value);
		}
	}

	@Override
	public void run() {
		// Only kinds 0 to 24 have cases, matching the constructors; any other value would make
		// run() do nothing.
		switch (this.kind)
		{
            case 0:
                {
                    // holder.ref is cast to ListenerHolder at run time, so whatever that reference
                    // holds when this runs, not when it was built, receives the request.
                    SharedHolder holder = (SharedHolder) this.target;
                    Request request = (Request) this.payload;
                    ((ListenerHolder) holder.ref).listener.onRequest(request);
                    break;
                }
            case 1:
                {
                    // The event goes through the dispatcher of the EventHub held in ads.started at
                    // the moment this runs.
                    AdTracker ads = (AdTracker) this.target;
                    AdEvent event = (AdEvent) this.payload;
                    ((EventHub) ads.started).dispatcher.dispatch(event);
                    break;
                }
            case 2:
                ((WebView) this.target).loadUrl((String) this.payload);
                break;
            case 3:
                ((WebView) this.target).destroy();
                break;
            case 4:
                // The dispatcher comes from payload and the item from target, matching the
                // constructor's assignment.
                ResultDispatcher.deliver((ResultDispatcher) this.payload, (DeliveryItem) this.target);
                break;
            case 5:
                {
                    Future future = (Future) this.target;
                    ResultCallback callback = (ResultCallback) payload;
                    Throwable throwable;
                    // This is a fast path: when the future exposes tryGetFailure and it returns
                    // non-null, the callback gets that failure without the value being read.
                    if (future instanceof FailureAccessFuture && (throwable = ((FailureAccessFuture) future).tryGetFailure()) != null) {
                        callback.onFailure(throwable);
                    } else {
                        final Object o;
                        try {
                            // Failures reach the callback in two forms: an ExecutionException
                            // passes its cause, while a RuntimeException or Error passes itself,
                            // and each catch breaks so onSuccess is skipped. onSuccess sits
                            // outside the try, so anything it throws propagates out of run().
                            o = com.google.android.gms.internal.ads.i1_2.P((Future) this.target);
                        } catch (ExecutionException ex) {
                            callback.onFailure(ex.getCause());
                            break;
                        } catch (RuntimeException | Error ex2) {
                            callback.onFailure(ex2);
                            break;
                        }
                        callback.onSuccess(o);
                    }
                    break;
                }
            case 6:
                {
                    Player properties = (Player) this.target;
                    InfoUpdate info = (InfoUpdate) this.payload;
                    // Updates are counted down, and the snapshot is applied only when the count
                    // hits zero; for example, with pendingCount 2 and two updates of count 1, the
                    // first only records reason and state and the second applies.
                    properties.pendingCount -= info.count;
                    // The reason is latched through hasPendingReason and survives later updates
                    // without one, while the state is simply overwritten by each update that
                    // carries one.
                    if (info.hasReason) {
                        properties.pendingReason = info.reason;
                        properties.hasPendingReason = true;
                    }
                    if (info.hasState) {
                        properties.pendingState = info.state;
                    }
                    if (properties.pendingCount == 0) {
                        Timeline timeline = info.snapshot.timeline;
                        // Only a change from a non-empty to an empty timeline resets the masking
                        // values, to index -1 and position 0.
                        if (!properties.current.timeline.isEmpty() && timeline.isEmpty()) {
                            properties.maskingIndex = -1;
                            properties.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            // The timeline is cast to CompositeTimeline, and its children map to
                            // holders by position: child i becomes holders.get(i).timeline, after
                            // the two counts are compared through a helper.
                            final List asList = Arrays.asList(((CompositeTimeline) timeline).children);
                            com.google.android.gms.internal.ads.i1_2.x(asList.size() == properties.holders.size());
                            for (int i = 0; i < asList.size(); ++i) {
                                properties.holders.get(i).timeline = (Timeline) asList.get(i);
                            }
                        }
                        // b2 becomes the discontinuity flag and s the position passed on. With no
                        // latched reason, both stay at the sentinel and false. With a reason but
                        // the same period and requested position, b2 is false. Otherwise s is the
                        // resolved position, or the raw positionUs when the timeline is empty or
                        // the period is a sub-period.
                        boolean b = properties.hasPendingReason;
                        long s = -9223372036854775807L;
                        boolean b2 = true;
                        if (b) {
                            // an unchanged period and position needs no discontinuity
                            if (info.snapshot.periodId.equals(properties.current.periodId) && info.snapshot.positionUs == properties.current.requestedPositionUs) {
                                b2 = false;
                            }
                            if (b2) {
                                if (!timeline.isEmpty() && !info.snapshot.periodId.isSubPeriod()) {
                                    PlaybackSnapshot b3 = info.snapshot;
                                    s = b3.positionUs;
                                    // Resolution starts from the snapshot's positionUs and is
                                    // replaced by whatever resolvePosition returns for that
                                    // timeline and period.
                                    s = properties.resolvePosition(timeline, b3.periodId, s);
                                } else {
                                    s = info.snapshot.positionUs;
                                }
                            }
                        } else {
                            s = -9223372036854775807L;
                            b2 = false;
                        }
                        // The latch is cleared before applyUpdate, so the next batch needs its own
                        // reason to report a discontinuity.
                        properties.hasPendingReason = false;
                        properties.applyUpdate(info.snapshot, 1, properties.pendingState, false, b2, properties.pendingReason, s, -1);
                    }
                    break;
                }
            case 7:
                {
                    // static read only; the value is unused
                    int level = DebugFlags.level;
                    break;
                }
            case 8:
                {
                    // The empty block still waits until no other thread holds the SyncTarget's
                    // monitor before going on.
                    synchronized ((SyncTarget) payload) {}
                    // static read only; the value is unused
                    int level = DebugFlags.level;
                    break;
                }
            case 9:
                {
                    // static read only; the value is unused
                    int level = DebugFlags.level;
                    break;
                }
            case 10:
                try {
                    ((RequestQueue) payload).queue.put((QueuedRequest) this.target);
                    break;
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    break;
                }
            case 11:
                {
                    com.google.android.gms.measurement.internal.d_2 host = (com.google.android.gms.measurement.internal.d_2) payload;
                    MeasurementConfig config = (MeasurementConfig) target;
                    host.I().h();
                    host.g.owner.getClass();
                    // Startup order matters here: each component is built with the host,
                    // initialized, and only then stored on the host, before the second-init guard
                    // below runs.
                    final MeasurementModule o = new MeasurementModule(host);
                    o.register();
                    host.v = o;
                    // This object is seeded with config.startTime and is the one read back as w2
                    // from host.w a few lines down.
                    final com.google.android.gms.measurement.internal.a_2 w = new com.google.android.gms.measurement.internal.a_2(host, config.startTime);
                    w.j();
                    host.w = w;
                    final LocalStore t2 = new LocalStore(host);
                    t2.initialize();
                    host.t = t2;
                    final ServiceClient u = new ServiceClient(host);
                    u.initialize();
                    host.u = u;
                    host.l.n();
                    host.h.n();
                    host.x = new com.google.android.gms.measurement.internal.e_2(host, 1);
                    final com.google.android.gms.measurement.internal.a_2 w2 = host.w;
                    // The flag on the object read back from host.w is set only after l() and the
                    // counter increment, so a second pass over the same object throws.
                    if (w2.b) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    w2.l();
                    w2.a.G.incrementAndGet();
                    w2.b = true;
                    final LogChannel initLog = host.c().l;
                    host.g.loadVersion();
                    initLog.log("App measurement initialized, version", 39000L);
                    host.c().l.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    final String m = w.m();
                    // The debug hint is logged only when host.b is empty. The choice between the
                    // enable and disable messages depends on r().H(m), where m comes from w.m().
                    if (TextUtils.isEmpty(host.b)) {
                        if (host.r().H(m)) {
                            host.c().l.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                        } else {
                            final LogChannel l = host.c().l;
                            final String s = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ";
                            final String value = String.valueOf(m);
                            // String.valueOf turns a null m into the text null. An empty m yields
                            // just the prefix, so with m = "" the message ends at the trailing
                            // space.
                            l.log((value.length() != 0) ? s.concat(value) : new String(s));
                        }
                    }
                    host.c().m.log("Debug-level message logging enabled");
                    // A mismatch between host.F and the current value of host.G is only logged
                    // with both numbers, and startup continues.
                    if (host.F != host.G.get()) {
                        host.c().f.log("Not all components initialized", host.F, host.G.get());
                    }
                    // This flag is set after the core setup and logging but before consent,
                    // timestamps and id checks run.
                    host.y_3 = true;

                    MeasurementInitParams initParams = config.initParams;
                    host.I().h();
                    ConsentFlagCheck.check();
                    FeatureFlag<Boolean> consentFlag = FeatureFlags.CONSENT;
                    // When the default-consent flag is on, two stored booleans win with source 20
                    // if either is non-null and o().r(20) holds. If not, a non-empty n() with
                    // stored source 30 or 40 sets NONE. Failing that, initParams consent data is
                    // used with source 40. With the flag off, only the initParams path is tried.
                    if (host.g.isEnabled(null, consentFlag)) {
                        ConsentSettings consent = host.o().s();
                        com.google.android.gms.measurement.internal.c_2 consentPrefs = host.o();
                        consentPrefs.h();
                        SharedPreferences preferences = consentPrefs.o();
                        int source = 100;
                        // storedSource falls back to 100 when the preference has no consent_source
                        // entry, so it never matches 30 or 40 in that case.
                        int storedSource = preferences.getInt("consent_source", 100);
                        FeatureFlag<Boolean> defaultConsentFlag = FeatureFlags.DEFAULT_CONSENT;
                        ConsentSettings resolved;
                        if (host.g.isEnabled(null, defaultConsentFlag)) {
                            ConsentFlagCheck.check();
                            Boolean adStorage;
                            if (!host.g.isEnabled(null, defaultConsentFlag)) {
                                adStorage = null;
                            } else {
                                adStorage = host.g.getBoolean("google_analytics_default_allow_ad_storage");
                            }
                            ConsentFlagCheck.check();
                            Boolean analyticsStorage;
                            if (!host.g.isEnabled(null, defaultConsentFlag)) {
                                analyticsStorage = null;
                            } else {
                                analyticsStorage = host.g.getBoolean("google_analytics_default_allow_analytics_storage");
                            }
                            if (adStorage == null && analyticsStorage == null || !host.o().r(20)) {
                                if (!TextUtils.isEmpty(host.a().n()) && (storedSource == 30 || storedSource == 40)) {
                                    // After this call resolved is null, so consent keeps the value
                                    // read from s() earlier, and that value is what applyConsent
                                    // receives.
                                    host.q().setConsent(ConsentSettings.NONE, 20, host.H);
                                    resolved = null;
                                } else if (initParams != null && initParams.consentData != null && host.o().r(40)) {
                                    resolved = ConsentSettings.parse(initParams.consentData);
                                    // Parsed data equal to NONE is dropped, leaving source at 100
                                    // and consent unchanged.
                                    if (!resolved.equals(ConsentSettings.NONE)) {
                                        source = 40;
                                    } else {
                                        resolved = null;
                                    }
                                } else {
                                    resolved = null;
                                }
                            } else {
                                // For example, ad storage false, analytics storage null and r(20)
                                // true produce new ConsentSettings(false, null) with source 20,
                                // which is then saved and becomes consent.
                                resolved = new ConsentSettings(adStorage, analyticsStorage);
                                source = 20;
                            }
                            if (resolved != null) {
                                host.q().setConsent(resolved, source, host.H);
                                consent = resolved;
                            }
                        } else if (initParams != null && initParams.consentData != null && host.o().r(40)) {
                            resolved = ConsentSettings.parse(initParams.consentData);
                            if (!resolved.equals(ConsentSettings.NONE)) {
                                host.q().setConsent(resolved, 40, host.H);
                                consent = resolved;
                            }
                        }
                        // applyConsent runs whenever the consent flag is on, using either the
                        // stored settings or the newly resolved ones.
                        host.q().applyConsent(consent);
                    }
                    // Both stored times are written only while still 0, so later starts keep the
                    // first values; the second one stores host.H and logs it.
                    if (host.o().e.a() == 0L) {
                        host.o().e.b(host.n.b());
                    }
                    if (host.o().j.a() == 0L) {
                        host.c().n.log("Persisting first open", host.H);
                        host.o().j.b(host.H);
                    }
                    SessionState session = host.q().session;
                    // A session is cleared only when it is both active and stale.
                    if (session.isActive() && session.isStale()) {
                        session.owner.o().z.b(null);
                    }
                    // When j() is false, none of the id, consent or collection work below runs.
                    // Only the warnings, logged when h() is true, and the final write after this
                    // branch happen.
                    if (!host.j()) {
                        if (host.h()) {
                            if (!host.r().E("android.permission.INTERNET")) {
                                host.c().f.log("App is missing INTERNET permission");
                            }
                            if (!host.r().E("android.permission.ACCESS_NETWORK_STATE")) {
                                host.c().f.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            // Receiver and service registration are checked only when the package
                            // is not restricted and isPackageSide() is false.
                            if (!PackageChecker.get(host.a).isRestricted() && !host.g.isPackageSide()) {
                                if (!ReceiverCheck.isRegistered(host.a)) {
                                    host.c().f.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!com.google.android.gms.measurement.internal.f_2.D(host.a)) {
                                    host.c().f.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            host.c().f.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // skipped when neither an app id nor an admob id is known
                        appIdCheck: {
                            if (TextUtils.isEmpty(host.a().n())) {
                                com.google.android.gms.measurement.internal.a_2 appInfo = host.a();
                                appInfo.i();
                                if (TextUtils.isEmpty(appInfo.l)) {
                                    break appIdCheck;
                                }
                            }
                            com.google.android.gms.measurement.internal.f_2 utils = host.r();
                            String appId = host.a().n();
                            com.google.android.gms.measurement.internal.c_2 idPrefs = host.o();
                            idPrefs.h();
                            String storedAppId = idPrefs.o().getString("gmp_app_id", null);
                            com.google.android.gms.measurement.internal.a_2 currentInfo = host.a();
                            currentInfo.i();
                            String admobId = currentInfo.l;
                            com.google.android.gms.measurement.internal.c_2 admobPrefs = host.o();
                            admobPrefs.h();
                            // The four ids are compared through p(). On a change, q() is read
                            // before the preferences are cleared and written back afterwards, so
                            // that one stored value survives the wipe. The other state is then
                            // reset and a fresh first-open time is stored.
                            if (utils.p(appId, storedAppId, admobId, admobPrefs.o().getString("admob_app_id", null))) {
                                host.c().l.log("Rechecking which service to use due to a GMP App Id change");
                                com.google.android.gms.measurement.internal.c_2 resetPrefs = host.o();
                                resetPrefs.h();
                                Boolean storedEnabled = resetPrefs.q();
                                SharedPreferences.Editor clearEditor = resetPrefs.o().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (storedEnabled != null) {
                                    resetPrefs.p(storedEnabled);
                                }
                                host.t().l();
                                host.u.disconnect();
                                host.u.resetData();
                                host.o().j.b(host.H);
                                host.o().l.b(null);
                            }
                            // Both ids are stored after the comparison, so the next start compares
                            // against the values seen now.
                            com.google.android.gms.measurement.internal.c_2 appIdPrefs = host.o();
                            String newAppId = host.a().n();
                            appIdPrefs.h();
                            SharedPreferences.Editor editor = appIdPrefs.o().edit();
                            editor.putString("gmp_app_id", newAppId);
                            editor.apply();
                            com.google.android.gms.measurement.internal.c_2 newAdmobPrefs = host.o();
                            com.google.android.gms.measurement.internal.a_2 newInfo = host.a();
                            newInfo.i();
                            String newAdmobId = newInfo.l;
                            newAdmobPrefs.h();
                            SharedPreferences.Editor editor2 = newAdmobPrefs.o().edit();
                            editor2.putString("admob_app_id", newAdmobId);
                            editor2.apply();
                        }
                        ConsentFlagCheck.check();
                        // If the consent flag is on and analytics is not allowed, the id stored in
                        // l is cleared before it is cached on the next lines.
                        if (host.g.isEnabled(null, consentFlag) && !host.o().s().allowsAnalytics()) {
                            host.o().l.b(null);
                        }
                        EventLogger eventLogger = host.q();
                        String storedId = host.o().l.a();
                        // The cached id is copied from storage after any clearing above, so a
                        // cleared id is cached as null.
                        eventLogger.cachedId.set(storedId);
                        RolloutFlagCheck.check();
                        if (host.g.isEnabled(null, FeatureFlags.REMOTE_CONFIG_CHECK)) {
                            com.google.android.gms.measurement.internal.e_2 loaderSource = host.r();
                            // The class's presence is probed by name through the class loader.
                            // Only when loading fails and y holds a non-empty value is that value
                            // logged about and cleared.
                            try {
                                loaderSource.a.a.getClassLoader()
                                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            } catch (ClassNotFoundException ignored) {
                                if (!TextUtils.isEmpty(host.o().y.a())) {
                                    host.c().i.log("Remote config removed with active feature rollouts");
                                    host.o().y.b(null);
                                }
                            }
                        }
                        // This return leaves run() entirely, not just the case, so it repeats the
                        // final write to s that the other paths reach at the end of the case.
                        if (TextUtils.isEmpty(host.a().n())) {
                            com.google.android.gms.measurement.internal.a_2 lastInfo = host.a();
                            lastInfo.i();
                            if (TextUtils.isEmpty(lastInfo.l)) {
                                host.o().s.b(host.g.isEnabled(null, FeatureFlags.PERSISTED_SETTING));
                                return;
                            }
                        }
                        boolean collectionEnabled = host.h();
                        SharedPreferences deferredPrefs = host.o().c;
                        // The deferred setting is written only when the preferences object is null
                        // or lacks the deferred_analytics_collection key and collection is not
                        // deferred. It stores the negation of h().
                        if ((deferredPrefs == null ? true : !deferredPrefs.contains("deferred_analytics_collection")) && !host.g.isCollectionDeferred()) {
                            host.o().t(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            host.q().enableCollection();
                        }
                        host.p().d.a();
                        // A fresh AtomicReference is passed in and not read back here.
                        host.x().fetchAppInstance(new AtomicReference<>());
                        ServiceClient client = host.x();
                        Bundle defaultParams = host.o().B.a();
                        // The worker and init checks run before the context is built, and the
                        // stored default-params bundle is then posted as a DefaultParamsTask
                        // through the same client.
                        client.checkOnWorker();
                        client.checkInitialized();
                        ServiceContext context = client.buildContext(false);
                        client.post(new DefaultParamsTask(client, context, defaultParams));
                    }
                    host.o().s.b(host.g.isEnabled(null, FeatureFlags.PERSISTED_SETTING));
                    break;
                }
            case 12:
                {
                    EventLogger logger = (EventLogger) payload;
                    Bundle bundle = (Bundle) this.target;
                    // The bundle must carry name, origin and a non-null value, and those checks
                    // throw before anything is sent.
                    logger.checkOnWorker();
                    logger.checkInitialized();
                    Objects.requireNonNull(bundle, "null reference");
                    final String string = bundle.getString("name");
                    final String string2 = bundle.getString("origin");
                    com.google.android.gms.common.internal.a_2.e(string);
                    com.google.android.gms.common.internal.a_2.e(string2);
                    Objects.requireNonNull(bundle.get("value"), "null reference");
                    // If h() is false, only a log line is written and run() returns without
                    // building the property.
                    if (!logger.owner.h()) {
                        logger.owner.c().n.log("Conditional property not set since app measurement is disabled");
                        return;
                    }
                    final UserProperty b6 = new UserProperty(string, bundle.getLong("triggered_timestamp"), bundle.get("value"), string2);
                    EventRecord k;
                    EventRecord k2;
                    EventRecord k3;
                    try {
                        // The triggered, timed-out and expired events are built in that order. An
                        // IllegalArgumentException from any of them drops the whole property
                        // silently.
                        k = logger.owner.r().K(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), string2, 0L, true, false);
                        k2 = logger.owner.r().K(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), string2, 0L, true, false);
                        k3 = logger.owner.r().K(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), string2, 0L, true, false);
                    } catch (IllegalArgumentException ignored) {
                        return;
                    }
                    // Argument order differs from build order: the timed-out event follows
                    // trigger_event_name, the triggered event follows trigger_timeout, and the
                    // expired event comes last after time_to_live.
                    logger.owner.x().sendConditionalProperty(new ConditionalProperty(bundle.getString("app_id"), string2, b6, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), k2, bundle.getLong("trigger_timeout"), k, bundle.getLong("time_to_live"), k3));
                    break;
                }
            case 13:
                ((EventLogger) payload).setCollectionEnabled((Boolean) this.target, true);
                break;
            case 14:
                ((AppMeasurementDynamiteService) this.payload).h.q().registerInterceptor((EventInterceptor) this.target);
                break;
            case 15:

                PendingTask nextTask;
                try {
                    // A WrappedTaskException passes its cause when that cause is an Exception and
                    // otherwise passes itself. Any other Exception is set on the result as is.
                    nextTask = (PendingTask) ((ChainedContinuation) this.payload).continuation.then((PendingTask) this.target);
                } catch (WrappedTaskException e6) {
                    if (e6.getCause() instanceof Exception) {
                        ((ChainedContinuation) this.payload).result.setException((Exception) e6.getCause());
                        break;
                    }
                    ((ChainedContinuation) this.payload).result.setException(e6);
                    break;
                } catch (Exception e3) {
                    ((ChainedContinuation) this.payload).result.setException(e3);
                    break;
                }
                // A null task from the continuation counts as a failure, because there would be
                // nothing to attach the listeners to.
                if (nextTask == null) {
                    ((ChainedContinuation) this.payload).result.setException(new NullPointerException("Continuation returned null"));
                    break;
                }
                // The continuation registers itself for success, failure and cancel on the
                // returned task through the executor in TaskExecutorPool.immediate, so the outcome
                // of that task reaches its result.
                final Executor executor = TaskExecutorPool.immediate;
                nextTask.addOnSuccess(executor, (ChainedContinuation) this.payload);
                nextTask.addOnFailure(executor, (ChainedContinuation) this.payload);
                nextTask.addOnCanceled(executor, (ChainedContinuation) this.payload);
                break;
            case 16:
                // The listener is read and called under primary's lock, so code that changes
                // secondary under the same lock cannot interleave. A null listener means the
                // failure is dropped.
                synchronized (((TaskChain) payload).primary) {
                    if ((FailureListener) ((TaskChain) payload).secondary != null) {
                        ((FailureListener) ((TaskChain) payload).secondary).onFailure(((PendingTask) this.target).getException());
                    }
                }
                break;
            case 17:
                PendingTask nextTask2;
                try {
                    // getResult() is inside the try, so whatever it throws goes through the same
                    // catches as the step itself.
                    nextTask2 = ((ChainStep) ((TaskChain) this.payload).primary).then(((PendingTask) this.target).getResult());
                } catch (WrappedTaskException e7) {
                    if (e7.getCause() instanceof Exception) {
                        ((TaskChain) this.payload).fail((Exception) e7.getCause());
                        break;
                    }
                    ((CompletableTask) ((TaskChain) this.payload).secondary).setException(e7);
                    break;
                } catch (CancellationException e4) {
                    ((CompletableTask) ((TaskChain) this.payload).secondary).cancel();
                    break;
                } catch (Exception e2) {
                    ((CompletableTask) ((TaskChain) this.payload).secondary).setException(e2);
                    break;
                }
                if (nextTask2 == null) {
                    ((CompletableTask) ((TaskChain) payload).secondary).setException(new NullPointerException("Continuation returned null"));
                    break;
                }
                // As in kind 15, the chain listens on the next task for all three outcomes through
                // the same executor.
                final Executor executor2 = TaskExecutorPool.immediate;
                nextTask2.addOnSuccess(executor2, (TaskChain) payload);
                nextTask2.addOnFailure(executor2, (TaskChain) payload);
                nextTask2.addOnCanceled(executor2, (TaskChain) payload);
                break;
            case 18:
                ((StateListener) target).onStateUpdate((AssetPackState) payload);
                break;
            case 19:
                ((PackHandler) target).handle(((PackRecord) payload).data);
                break;
            case 20:
                    // The listener is checked and called under the slot's lock; when it is null,
                    // the task's outcome is not delivered.
                    synchronized (((ListenerSlot) payload).lock) {
                        if (((ReviewRequester) ((ListenerSlot) payload).listener) != null) {
                            ((ReviewRequester) ((ListenerSlot) payload).listener)
                                .onReviewComplete((PlayTask) this.target);
                        }
                    }
                    break;
            case 21:
                synchronized (((ListenerSlot) payload).lock) {
                    // The failure listener gets the task's error only if the slot still holds a
                    // listener when this runs.
                    if (((PlayFailureListener) ((ListenerSlot) payload).listener) != null) {
                        ((PlayFailureListener) ((ListenerSlot) payload).listener)
                                .onFailure(((PlayTask) target).getError());
                    }
                }
                break;
            case 22:
                addToSet();
                break;
            case 23: {
                WorkScheduler.Worker worker = (WorkScheduler.Worker) this.target;
                WorkItem item = (WorkItem) payload;
                BlockingQueue<Runnable> queue = WorkScheduler.pendingQueue;
                Objects.requireNonNull(worker);
                throw null;
            }
            case 24:
                {
                    FirebaseMessaging self = (FirebaseMessaging) this.target;
                    FirebaseInstanceId firebaseInstanceId
                        = (FirebaseInstanceId) this.payload;
                    if (self.c.b())
                    {
                        firebaseInstanceId.h();
                    }
                }
				break;
		}
	}

	@Override
	public String toString() 
	{
        // Only kind 5 has custom text. It appends a ValueEntry holding the callback after
        // holder.ref, advances ref to it, and returns holder.toString(). Every other kind falls
        // back to Object.toString().
        switch (kind) {
            case 5:
                {
                    final SharedHolder holder = new SharedHolder(TaskRunnable.class.getSimpleName(), 16);
                    final ResultCallback callback = (ResultCallback) this.payload;
                    final ValueEntry entry = new ValueEntry();
                    ((ValueEntry) holder.ref).next = entry;
                    holder.ref = entry;
                    entry.value = callback;
                    return holder.toString();
                }
            default:
                return super.toString();
        }
	}

	// selects the action performed by run()
	public final int kind;

	public TaskRunnable(AdTracker ads, AdEvent event) {
		this.kind = 1;
		this.target = ads;
		this.payload = event;
	}

	public TaskRunnable(WebView webView, String url) {
		this.kind = 2;
		this.target = webView;
		this.payload = url;
	}

	/**
	 * The web view is captured from the host at construction. The host is kept in payload, but
	 * kind 3 reads only target.
	 */
	public TaskRunnable(WebViewHost host) {
		this.kind = 3;
		this.payload = host;
		this.target = host.webView;
	}

	public TaskRunnable(ResultDispatcher dispatcher, DeliveryItem item) {
		this.kind = 4;
		this.payload = dispatcher;
		this.target = item;
	}

    /**
     * toString() for this kind shows the callback.
     */
    public TaskRunnable(Future future, ResultCallback callback) {
        this.kind = 5;
        this.target = future;
        this.payload = callback;
    }

	/**
	 * The update is folded into the player's pending state when run() executes.
	 */
	public TaskRunnable(Player player, InfoUpdate update) {
		this.kind = 6;
		this.target = player;
		this.payload = update;
	}

	public TaskRunnable(Reporter reporter, String s) {
		this.kind = 7;
		this.target = reporter;
		this.payload = s;
	}

    /**
     * Besides the static read, kind 8 waits on the SyncTarget's monitor.
     */
    public TaskRunnable(Reporter reporter, SyncTarget syncTarget) {
        this.kind = 8;
        this.target = reporter;
        this.payload = syncTarget;
    }

    public TaskRunnable(Reporter reporter, Exception ex) {
        this.kind = 9;
        this.target = reporter;
        this.payload = ex;
    }

    public TaskRunnable(RequestQueue requestQueue, QueuedRequest request) {
        this.kind = 10;
        this.payload = requestQueue;
        this.target = request;
    }

    /**
     * The host goes in payload and the config in target, which run() reads for startTime and
     * initParams.
     */
    public TaskRunnable(com.google.android.gms.measurement.internal.d_2 host, MeasurementConfig config) {
        this.kind = 11;
        payload = host;
        target = config;
    }

    public TaskRunnable(EventLogger logger, Bundle bundle) {
        this.kind = 12;
        payload = logger;
        target = bundle;
    }

    public TaskRunnable(EventLogger logger, Boolean bl) {
        this.kind = 13;
        payload = logger;
        target = bl;
    }

    public TaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, EventInterceptor interceptor) {
        this.kind = 14;
        payload = appMeasurementDynamiteService;
        target = interceptor;
    }

    /**
     * Kinds 15 and 16 both take a PendingTask, and the container type decides the kind: a
     * ChainedContinuation gives 15, a TaskChain gives 16.
     */
    public TaskRunnable(ChainedContinuation continuation, PendingTask task) {
        this.kind = 15;
        payload = continuation;
        target = task;
    }

    public TaskRunnable(TaskChain chain, PendingTask task) {
        this.kind = 16;
        payload = chain;
        target = task;
    }

    /**
     * The marker only picks this overload over the kind 16 one and is not stored.
     */
    public TaskRunnable(TaskChain chain, PendingTask task, OverloadMarker marker) {
        this.kind = 17;
        payload = chain;
        target = task;
    }

    public TaskRunnable(StateListener listener, AssetPackState assetPackState) {
        this.kind = 18;
        this.target = listener;
        this.payload = assetPackState;
    }

    public TaskRunnable(PackHandler handler, PackRecord record) {
        this.kind = 19;
        this.target= handler;
        this.payload = record;
    }

    /**
     * Kind 0 has its constructor declared here, after the others, although its case is first in
     * run().
     */
    public TaskRunnable(SharedHolder holder, Request request) {
        this.kind = 0;
        this.target = holder;
        this.payload = request;
    }

    public TaskRunnable(ListenerSlot slot, PlayTask task) {
        this.kind = 20;
        payload = slot;
        target = task;
    }

    /**
     * As with kind 17, the marker only separates this failure overload from kind 20 and is not
     * stored.
     */
    public TaskRunnable(ListenerSlot slot, PlayTask task, OverloadMarker marker) {
        this.kind = 21;
        payload = slot;
        target = task;
    }

    /**
     * run() hands this pair to addToSet, which chooses between the pending and resolved
     * collections.
     */
    public TaskRunnable(DeferredSet set, ValueProvider provider) {
        this.kind = 22;
        target = set;
        payload = provider;
    }

    public TaskRunnable(WorkScheduler.Worker worker, WorkItem item) {
        this.kind = 23;
        target = worker;
        payload = item;
    }

    public TaskRunnable(FirebaseMessaging firebaseMessaging, FirebaseInstanceId firebaseInstanceId) {
        this.kind = 24;
        target = firebaseMessaging;
        payload = firebaseInstanceId;
    }
}
