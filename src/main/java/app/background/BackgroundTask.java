/*
 * Runs one of nine small jobs on a caller's thread, each chosen by a constructor that fixes mode
 * and stores two untyped arguments in first and second. call() switches on mode and casts those
 * arguments back to the types that constructor accepted, so a mismatch surfaces there as a
 * ClassCastException. Jobs cover WebView settings, cached ad info, a shared stream download,
 * combining two pending results, applying configurators, analytics lookups, starting a messaging
 * service and writing a payload to a file. Blocking jobs wait on futures or pending results, and
 * the stream job gives up after a flag-set timeout.
 */
package app.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;
import android.webkit.WebSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.task.AdExecutors;
import app.task.AdFlags;
import app.task.AdInfo;
import app.task.AdInfoBuilder;
import app.task.AdInfoCache;
import app.task.AdsConfig;
import app.task.BaseFuture;
import app.task.CacheSettings;
import app.task.CachedAdInfo;
import app.task.Configurator;
import app.task.PendingResult;
import app.task.ResponseBundle;
import app.task.ResponseExtras;
import app.task.ServerResponse;
import app.task.StreamLoader;
import app.task.StreamLoaderListener;
import app.task.StreamParams;
import app.task.StreamRequest;
import app.task.TaskExecutor;

import ads.AdsRuntime;

import app.flags.ClientInfo;

import app.messaging.MessagingReceiver;
import app.messaging.ServiceLauncher;
import app.messaging.WakefulStarter;

import app.model.Payload;

import app.storage.FileStore;

import app.text.AnalyticsBinder;
import app.text.AnalyticsFlags;
import app.text.AnalyticsManager;
import app.text.AppMetadata;
import app.text.ConsentState;

// Runs one of several small background jobs, selected by mode.
public final class BackgroundTask implements Callable {
    /**
     * Chooses the branch in call(); only the constructors set it, and 8 falls to the default
     * branch.
     */
    public final int mode;
    /**
     * Job inputs whose real types depend on mode; call() casts them per branch.
     */
    public final Object first;
    public final Object second;

    /**
     * Mode 4: applies each configurator from the list to target.
     */
    public BackgroundTask(List list, Object target) {
        this.mode = 4;
        this.first = list;
        this.second = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, InterruptedException, ExecutionException, TimeoutException {
        AdInfo adInfo;
        Object instanceId;
        BaseFuture<InputStream> future;
        String className;
        String resolvedName;
        // Every branch returns a value or throws, so no code follows the switch.
        switch (this.mode) {
            case 0:
                Context context = (Context) this.first;
                WebSettings webSettings = (WebSettings) this.second;
                // Cache path and cache enabling are applied only when the context has a cache
                // directory; database and zoom settings below apply either way.
                if (context.getCacheDir() != null) {
                    webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
                    webSettings.setAppCacheMaxSize(0L);
                    webSettings.setAppCacheEnabled(true);
                }
                webSettings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text zoom is pinned to 100 only when the flag is on; otherwise the WebView keeps
                // its own zoom.
                if (AdsConfig.instance.flags.get(AdFlags.FIXED_TEXT_ZOOM).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                return Boolean.TRUE;
            case 1:
                AdInfoCache adInfoCache = (AdInfoCache) this.second;
                Context adContext = (Context) this.first;
                CachedAdInfo cached = adInfoCache.cache.get(adContext);
                // Rebuilds from scratch when nothing is cached or the entry is older than the max
                // age; e.g. timestamp 1000, max age 500, now 1600 gives 1500 < 1600, so a fresh
                // build.
                if (cached == null || cached.timestamp + ((Long) CacheSettings.maxAgeMillis.value()).longValue() < AdsRuntime.instance.clock.currentTimeMillis()) {
                    adInfo = new AdInfoBuilder(adContext).build();
                } else {
                    // Entry is still fresh, so the builder starts from the cached info.
                    adInfo = new AdInfoBuilder(adContext, cached.info).build();
                }
                // Either way the new result is cached again with a new CachedAdInfo, replacing the
                // old entry.
                adInfoCache.cache.put(adContext, new CachedAdInfo(adInfo));
                return adInfo;
            case 2:
                StreamRequest request = (StreamRequest) this.first;
                StreamParams params = (StreamParams) this.second;
                StreamLoader loader = (StreamLoader) request.loader;
                // The lock makes only the first caller start the download; later callers skip
                // setup and share the same future.
                synchronized (loader.lock) {
                    // started stays true afterwards, so params and connection are set only once
                    // per loader.
                    if (!loader.started) {
                        loader.started = true;
                        loader.params = params;
                        loader.connection.open();
                        BaseFuture<InputStream> loaderFuture = loader.future;
                        StreamLoaderListener listener = new StreamLoaderListener(loader);
                        TaskExecutor executor = AdExecutors.defaultExecutor;
                        // The listener is registered on the future with the default executor,
                        // which runs it when the download completes.
                        loaderFuture.listeners.add(listener, executor);
                    }
                    future = loader.future;
                }
                // Waits outside the lock so other callers aren't blocked; if no stream arrives
                // within the flagged seconds, get throws TimeoutException.
                return (InputStream) future.get(((Integer) AdsConfig.instance.flags.get(AdFlags.STREAM_TIMEOUT_SECONDS)).intValue(), TimeUnit.SECONDS);
            case 3:
                // Blocks on both pending results; the extras result is read twice, once for
                // metadata and once for details.
                return new ResponseBundle((ServerResponse) ((PendingResult) this.first).get(), ((ResponseExtras) ((PendingResult) this.second).get()).metadata, ((ResponseExtras) ((PendingResult) this.second).get()).details);
            case 4:
                List list = (List) this.first;
                Object target = this.second;
                // Configurators are applied in list order, and each get() blocks until that one is
                // ready.
                for (PendingResult pending : (List<PendingResult>) list) {
                    Configurator configurator = (Configurator) pending.get();
                    // A pending result that yields null is skipped rather than failing the loop.
                    if (configurator != null) {
                        configurator.apply(target);
                    }
                }
                // Returns the same target object, now changed by every applied configurator.
                return target;
            case 5:
                ((AnalyticsBinder) this.second).manager.checkState();
                // checkState runs before the store is touched, so its checks come ahead of the
                // load.
                return ((AnalyticsBinder) this.second).manager.getStore().load((String) this.first);
            case 6:
                // Initializes the client info before the consent check.
                ClientInfo.initialize();
                // An id is returned when the consent flag is off, or when both the stored consent
                // for this app and the consent in the metadata grant analytics storage.
                if (!((AnalyticsManager) this.second).host.config.isEnabled(null, AnalyticsFlags.CONSENT_REQUIRED) || (((AnalyticsManager) this.second).getConsent(((AppMetadata) this.first).appId).isAnalyticsStorageGranted() && ConsentState.parse(((AppMetadata) this.first).consent).isAnalyticsStorageGranted())) {
                    instanceId = ((AnalyticsManager) this.second).loadApp((AppMetadata) this.first).getAppInstanceId();
                } else {
                    ((AnalyticsManager) this.second).logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                    // Any denial yields null instead of an id.
                    instanceId = null;
                }
                return instanceId;
            case 7:
                Context appContext = (Context) this.first;
                Intent intent = (Intent) this.second;
                Object receiverLock = MessagingReceiver.lock;
                ServiceLauncher launcher = ServiceLauncher.getInstance();
                Objects.requireNonNull(launcher);
                // Level 3 is Log.DEBUG, so debug lines appear only when that tag allows it.
                if (Log.isLoggable("FirebaseInstanceId", 3)) {
                    Log.d("FirebaseInstanceId", "Starting service");
                }
                // The incoming intent is queued before the service starts, so the service can find
                // it in pendingIntents.
                launcher.pendingIntents.offer(intent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(appContext.getPackageName());
                // The resolved class name is cached on the launcher under its lock, so resolution
                // runs at most once once it succeeds.
                synchronized (launcher) {
                    className = launcher.serviceClassName;
                    if (className == null) {
                        ResolveInfo resolveInfo = appContext.getPackageManager().resolveService(serviceIntent, 0);
                        String failureMessage = "Failed to resolve target intent service, skipping classname enforcement";
                        // On failure nothing is cached, so the next call tries to resolve again,
                        // and the intent goes out without a class name.
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e("FirebaseInstanceId", failureMessage);
                        } else {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            // A name is accepted only when the service is in this app's own
                            // package and has a name.
                            if (appContext.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                                String serviceName = serviceInfo.name;
                                // A relative name gets the package prefixed; package "a.b" and
                                // name ".Svc" give "a.b.Svc".
                                if (serviceName.startsWith(".")) {
                                    String packagePrefix = String.valueOf(appContext.getPackageName());
                                    String nameSuffix = String.valueOf(serviceInfo.name);
                                    resolvedName = nameSuffix.length() != 0 ? packagePrefix.concat(nameSuffix) : new String(packagePrefix);
                                } else {
                                    resolvedName = serviceInfo.name;
                                }
                                className = resolvedName;
                                launcher.serviceClassName = className;
                            } else {
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                int packageLength = String.valueOf(packageName).length();
                                int nameLength = String.valueOf(name).length();
                                StringBuilder sb = new StringBuilder(packageLength + 94 + nameLength);
                                sb.append("Error resolving target intent service, skipping classname enforcement. Resolved service was: ");
                                sb.append(packageName);
                                sb. append("/");
                                sb.append(name);
                                Log.e("FirebaseInstanceId", sb.toString());
                            }
                        }
                    }
                }
                // With a known class name, the intent is pinned to that service in this package.
                if (className != null) {
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        String restrictedName = String.valueOf(className);
                        Log.d("FirebaseInstanceId", restrictedName.length() != 0 ? "Restricting intent to a specific service: ".concat(restrictedName) : new String("Restricting intent to a specific service: "));
                    }
                    serviceIntent.setClassName(appContext.getPackageName(), className);
                }
                try {
                    ComponentName componentName;
                    // The wakeful start is used only with the wake lock permission; otherwise
                    // startService is used.
                    if (launcher.hasWakeLockPermission(appContext)) {
                        componentName = WakefulStarter.startWakefulService(appContext, serviceIntent);
                    } else {
                        componentName = appContext.startService(serviceIntent);
                        Log.d("FirebaseInstanceId", "Missing wake lock permission, service start may be delayed");
                    }
                    // A null component means no service matched, returned as 404.
                    if (componentName == null) {
                        Log.e("FirebaseInstanceId", "Error while delivering the message: ServiceIntent not found.");
                        return 404;
                    }
                    // -1 is returned when the service started.
                    return -1;
                } catch (SecurityException e) {
                    Log.e("FirebaseInstanceId", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e) {
                    String errorText = String.valueOf(e);
                    StringBuilder message = new StringBuilder(errorText.length() + 45);
                    message.append("Failed to start service while in background: ");
                    message.append(errorText);
                    Log.e("FirebaseInstanceId", message.toString());
                    return 402;
                }
            default:
                // Handles mode 8.
                FileStore store = (FileStore) this.first;
                Payload payload = (Payload) this.second;
                // Locking on the store keeps two writes to the same file from mixing.
                synchronized (store) {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file content.
                    FileOutputStream stream = store.context.openFileOutput(store.fileName, 0);
                    try {
                        stream.write(payload.toByteArray());
                    } catch (Throwable e) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        throw e;
                    }
                    // On success the stream is closed after the write; a close failure propagates
                    // as IOException.
                    stream.close();
                }
                // Returns the written payload to the caller.
                return payload;
        }
    }

    public BackgroundTask(StreamRequest request, StreamParams params) {
        this.mode = 2;
        this.first = request;
        this.second = params;
    }

    public BackgroundTask(PendingResult response, PendingResult extras) {
        this.mode = 3;
        this.first = response;
        this.second = extras;
    }

    public BackgroundTask(Context context, WebSettings webSettings) {
        this.mode = 0;
        this.first = context;
        this.second = webSettings;
    }

    public BackgroundTask(Context context, Intent intent) {
        this.mode = 7;
        this.first = context;
        this.second = intent;
    }

    /**
     * Here the context goes in first and the cache in second, the order case 1 casts them.
     */
    public BackgroundTask(AdInfoCache adInfoCache, Context context) {
        this.mode = 1;
        this.second = adInfoCache;
        this.first = context;
    }

    public BackgroundTask(FileStore store, Payload payload) {
        this.mode = 8;
        this.first = store;
        this.second = payload;
    }

    /**
     * The app id goes in first and the binder in second, matching the casts in case 5.
     */
    public BackgroundTask(AnalyticsBinder binder, String appId) {
        this.mode = 5;
        this.second = binder;
        this.first = appId;
    }

    public BackgroundTask(AnalyticsManager manager, AppMetadata metadata) {
        this.mode = 6;
        this.second = manager;
        this.first = metadata;
    }
}
