/*
 * Packs eleven different asynchronous steps of an ad loading chain into one AsyncTransform. The
 * constructor used fixes kind, and apply() switches on it, casting the three captured objects and
 * its input back to the types that step expects. Each step maps the previous stage's output to a
 * FutureResult. The steps collect view signals for a script engine call, post a JSON message to an
 * ad web view under a callback id, and build a request/response JSON payload. Others render a
 * server response as a web view, banner or framed view component, fan a JSON array out into per-ad
 * loads, let a server response through only when its adapter names are first-party renderers, and
 * take a preloaded ad from an in-memory cache. The cache step is the only one that locks shared
 * state, and on a hit with a request it also starts a tracked notify task.
 */
package app.ads.bridge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.i1_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.RequestTargeting;
import app.task.AdFrameLayout;
import app.task.TaskTracker;
import app.task.BannerAdComponent;
import app.task.RequestContext;
import app.task.AdWebView;
import app.task.BannerModule;
import app.task.LoadedAd;
import app.task.LoaderComponent;
import app.task.AdRequestParcel;
import app.task.PoolCounters;
import app.task.AsyncTransform;
import app.task.RequestCoordinator;
import app.task.TaskRunnable;
import app.task.CacheEntryStats;
import app.task.AdWebViewException;
import app.task.ScriptEngine;
import app.task.PendingResultCallback;
import app.task.ResponseModule;
import app.task.WebViewTask;
import app.task.WebViewAdComponentImpl;
import app.task.WebViewAdComponent;
import app.task.RequestException;
import app.task.AdComponentHolder;
import app.task.AdWebViewWrapper;
import app.task.WebViewModule;
import app.task.ClientConfig;
import app.task.CallbackRegistry;
import app.task.FirstResultMapper;
import app.task.AdViewHolder;
import app.task.WebViewComponentFactory;
import app.task.ComponentMapper;
import app.task.CacheResult;
import app.task.TimedLoader;
import app.task.ProtoEvent;
import app.task.WebViewEventListener;
import app.task.BannerAdComponentImpl;
import app.task.TimeoutFlags;
import app.task.IdentityTransform;
import app.task.BannerComponentFactory;
import app.task.ResultSink;
import app.task.CacheSourceBuilder;
import app.task.WebViewAdRenderer;
import app.task.PipelineCallback;
import app.task.AdConfiguration;
import app.task.CacheEntry;
import app.task.CacheSourceProto;
import app.task.BannerAdRenderer;
import app.task.SizeSpec;
import app.task.PreloadCache;
import app.task.AdLoadPipeline;
import app.task.CacheEventBuilder;
import app.task.TextChecks;
import app.task.Flag;
import app.task.CacheLookup;
import app.task.ResponseInfo;
import app.task.PreloadCacheImpl;
import app.task.CustomViewRenderer;
import app.task.FutureResult;
import app.task.PoolStatsBuilder;
import app.task.ListenerSet;
import app.task.AdDimensions;
import app.task.RequestParams;
import app.task.WebViewContent;
import app.task.ListeningExecutor;
import app.task.PlainViewRenderer;
import app.task.ComponentBuilderFactory;
import app.task.TrackedTask;
import app.task.PoolStatsProto;
import app.task.ServerResponse;
import app.task.AdRequestTask;
import app.task.FixedValue;
import app.task.WebViewLoader;
import app.task.PreloadedAd;
import app.task.AdExecutors;
import app.task.FrameWrapper;
import app.task.Flags;
import app.task.AdWebViewFactory;
import app.task.CacheKey;
import app.task.PendingResult;
import app.task.CacheEventProto;
import app.task.ScriptTarget;

import app.background.ViewSignals;
import app.background.RuntimeUtilities;
import app.background.ViewTracker;
import ads.AdTracker;
import ads.AdRuntime;
import ui.util.AdSizeUtil;

/**
 * One transform whose apply() acts as whichever step its constructor chose. The fields are final,
 * so the step and its captured references never change after construction, though kind 0 writes
 * into the array it captured.
 */
public final class ChainedAsyncFunction implements AsyncTransform {
    // Selects which transformation apply() performs; set by the constructor used.
    public final int kind;
    /**
     * These hold the captured objects, typed by kind. For kinds 2 and 3 the constructor parameter
     * named third goes to third and the one named second to second, even though they are declared
     * in the opposite order. So apply() reads the function name or response body from third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 4 renders the server response as a standalone web view ad component, sized from the
     * configuration.
     */
    public ChainedAsyncFunction(WebViewAdRenderer first, ServerResponse second, AdConfiguration third) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 6 wraps the captured custom view in a frame for the configuration; apply() does not
     * read its input here.
     */
    public ChainedAsyncFunction(CustomViewRenderer first, View second, AdConfiguration third) {
        this.kind = 6;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 2 takes the function name as third and the JSON arguments as second; apply() expects an
     * AdWebView as input.
     */
    public ChainedAsyncFunction(ScriptEngine first, String third, JSONObject second) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Kind 8 turns a JSON array of ads into one or more loads through the captured e0_2 instance.
     */
    public ChainedAsyncFunction(e0_2 first, ServerResponse second, AdConfiguration third) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 3 takes the response body as third and JSON text of signals as second.
     */
    public ChainedAsyncFunction(AdTracker first, String third, String second) {
        this.kind = 3;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Kind 5 renders the server response as a banner, choosing between two frame layouts.
     */
    public ChainedAsyncFunction(BannerAdRenderer first, ServerResponse second, AdConfiguration third) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 0 fills slot 0 of the captured array with the engine passed to apply(), so whoever
     * built this function can read it.
     */
    public ChainedAsyncFunction(ProgressReporter first, ScriptEngine[] second, String third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 9 stores the response on the preloaded ad and filters it by adapter names before
     * continuing the pipeline.
     */
    public ChainedAsyncFunction(RequestCoordinator first, PreloadedAd second, AdLoadPipeline third) {
        this.kind = 9;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 10 is served by the default branch and looks up the preload cache.
     */
    public ChainedAsyncFunction(AdComponentHolder first, RequestContext second, ComponentBuilderFactory third) {
        this.kind = 10;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 7 behaves like kind 6 but holds a PlainViewRenderer for its context.
     */
    public ChainedAsyncFunction(PlainViewRenderer first, View second, AdConfiguration third) {
        this.kind = 7;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 forwards a loaded ad to the sink and passes the captured future on with the load
     * timeout.
     */
    public ChainedAsyncFunction(TimedLoader first, ResultSink second, FutureResult third) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Every branch casts its captures and input to the types its constructor took, so an input of
     * another type raises ClassCastException. JSONException can escape from kinds 0, 3 and 8; kind
     * 2 catches its own failures.
     */
    @Override
    public final FutureResult apply(Object input) throws JSONException, AdWebViewException {
        int kind = this.kind;
        // i serves as the loop index in kind 8 and as the seen-a-first-party-name flag in kind 9.
        // Both rely on it starting at 0.
        int i = 0;
        switch (kind) {
            case 0: {
                ProgressReporter progressReporter = (ProgressReporter) this.first;
                ScriptEngine[] results = (ScriptEngine[]) this.second;
                String signalName = (String) this.third;
                ScriptEngine engine = (ScriptEngine) input;
                Objects.requireNonNull(progressReporter);
                // The slot is filled before any signal is built, so the engine is reachable even
                // if a later put throws.
                results[0] = engine;
                Context context = progressReporter.context;
                AdViewHolder viewHolder = progressReporter.viewHolder;
                Map<String, WeakReference<View>> assetViews = viewHolder.assetViews;
                // Asset, ad view, scroll and lock screen signals are all computed against the same
                // adView from the reporter's view holder. They are then nested under fixed keys in
                // one object.
                JSONObject assetViewSignal = ViewSignals.assetViewSignal(context, assetViews, assetViews, viewHolder.adView);
                JSONObject adViewSignal = ViewSignals.adViewSignal(progressReporter.context, progressReporter.viewHolder.adView);
                JSONObject scrollViewSignal = ViewSignals.scrollViewSignal(progressReporter.viewHolder.adView);
                JSONObject lockScreenSignal = ViewSignals.lockScreenSignal(progressReporter.context, progressReporter.viewHolder.adView);
                JSONObject signals = new JSONObject();
                signals.put("asset_view_signal", assetViewSignal);
                signals.put("ad_view_signal", adViewSignal);
                signals.put("scroll_view_signal", scrollViewSignal);
                signals.put("lock_screen_signal", lockScreenSignal);
                if (signalName == "google.afma.nativeAds.getPublisherCustomRenderedClickSignals") {
                    signals.put("click_signal", ViewSignals.clickSignal(null, progressReporter.context, progressReporter.clickPoint, progressReporter.touchPoint));
                }
                // The engine's own future for the named call is returned directly as this step's
                // result.
                return engine.invoke(signalName, signals);
            }
            case 1: {
                TimedLoader loader = (TimedLoader) this.first;
                ResultSink sink = (ResultSink) this.second;
                FutureResult future = (FutureResult) this.third;
                LoadedAd loadedAd = (LoadedAd) input;
                Objects.requireNonNull(loader);
                // A null loaded ad is not forwarded, but the captured future is still passed on
                // either way.
                if (loadedAd != null) {
                    sink.accept(loadedAd);
                }
                // The loadTimeout flag is unboxed as a Long and read as milliseconds. The future,
                // that value and the loader's scheduler are passed to i1_2.J.
                return i1_2.J(future, (Long) TimeoutFlags.loadTimeout.get(), TimeUnit.MILLISECONDS, loader.scheduler);
            }
            case 2: {
                ScriptEngine engine = (ScriptEngine) this.first;
                String functionName = (String) this.third;
                JSONObject args = (JSONObject) this.second;
                // The input must be an AdWebView; it is used only through its ScriptTarget side
                // for posting.
                ScriptTarget target = (AdWebView) input;
                CallbackRegistry callbacks = engine.callbacks;
                Objects.requireNonNull(callbacks);
                PendingResult result = new PendingResult<>();
                RuntimeUtilities utilities = AdRuntime.instance.utilities;
                // A fresh random UUID per call keys the callback, so concurrent posts to the same
                // engine never share an entry.
                String callbackId = UUID.randomUUID().toString();
                // The callback is registered before the message is sent, so an answer carrying
                // this id has an entry to reach. The same PendingResult is both given to the
                // callback and returned.
                callbacks.register(callbackId, new PendingResultCallback(result));
                try {
                    // The message shape is {id, args}; the function name travels separately as
                    // postMessage's first argument.
                    JSONObject message = new JSONObject();
                    message.put("id", callbackId);
                    message.put("args", args);
                    target.postMessage(functionName, message);
                } catch (Exception e) {
                    // Any failure while building or posting the message is set on the returned
                    // result instead of propagating from apply().
                    result.setException(e);
                }
                return result;
            }
            case 3: {
                String body = (String) this.third;
                String signals = (String) this.second;
                String inputText = (String) input;
                // Builds {request:{base_url, signals}, response:{headers:{}, body}, flags:{}} with
                // an empty base_url. The signals string must be valid JSON object text, or the
                // JSONObject constructor throws JSONException out of apply().
                JSONObject payload = new JSONObject();
                JSONObject request = new JSONObject();
                JSONObject response = new JSONObject();
                response.put("headers", new JSONObject());
                response.put("body", body);
                request.put("base_url", "");
                request.put("signals", new JSONObject(signals));
                payload.put("request", request);
                payload.put("response", response);
                payload.put("flags", new JSONObject());
                // The payload is complete here and is handed to i1_2.b as this step's result.
                return i1_2.b(payload);
            }
            case 4: {
                WebViewAdRenderer renderer = (WebViewAdRenderer) this.first;
                ServerResponse response = (ServerResponse) this.second;
                AdConfiguration configuration = (AdConfiguration) this.third;
                // Dimensions come from the configuration's ad sizes for the renderer's context.
                // The same dimensions size the web view and, through toSizeSpec, the component
                // module.
                AdDimensions dimensions = AdSizeUtil.resolve((Context) renderer.context, configuration.adSizes);
                // The factory builds the web view with the response's info attached. That one
                // object is later used both as an AdWebView and as a View.
                AdWebView webView = ((AdWebViewFactory) renderer.webViewFactory).create(dimensions, configuration, (ResponseInfo) response.result.info);
                WebViewComponentFactory componentFactory = (WebViewComponentFactory) renderer.componentFactory;
                ResponseModule responseModule = new ResponseModule(response, configuration, null);
                SizeSpec sizeSpec = AdSizeUtil.toSizeSpec(dimensions);
                int orientation = configuration.orientation;
                boolean isFluid = configuration.isFluid;
                boolean hasCustomClose = configuration.hasCustomClose;
                View view = (View) webView;
                // The component is built from a response module and a web view module carrying
                // orientation, fluid and custom close settings from the configuration. Its loader
                // is then prepared on the web view before any listener is attached or content
                // loads.
                WebViewAdComponent component = componentFactory.create(responseModule, new WebViewModule(view, webView, sizeSpec, orientation, isFluid, hasCustomClose));
                ((WebViewAdComponentImpl) component).loaderProvider.get().prepare(webView, false, null);
                ListenerSet listenerSet = component.eventListeners();
                // The listener is built with mode 1 here and mode 2 in the banner branch, and it
                // runs on the shared executor.
                WebViewEventListener listener = new WebViewEventListener(webView, 1);
                ListeningExecutor executor = AdExecutors.shared;
                listenerSet.addListener(listener, executor);
                WebViewLoader loader = ((WebViewAdComponentImpl) component).loaderProvider.get();
                WebViewContent content = configuration.content;
                // Content loads from the configuration's base URL and HTML. That load future and a
                // ComponentMapper for the component go to i1_2.L with the shared executor.
                return i1_2.L(WebViewLoader.load(webView, content.baseUrl, content.html), new ComponentMapper(component), executor);
            }
            case 5: {
                BannerAdRenderer renderer = (BannerAdRenderer) this.first;
                ServerResponse response = (ServerResponse) this.second;
                AdConfiguration configuration = (AdConfiguration) this.third;
                // Sizing follows the same path as kind 4, from the configuration's ad sizes.
                AdDimensions dimensions = AdSizeUtil.resolve(renderer.context, configuration.adSizes);
                AdWebView webView = renderer.webViewFactory.create(dimensions, configuration, (ResponseInfo) response.result.info);
                // Custom close is set on the inner web view of the wrapper, so the factory's
                // result must be an AdWebViewWrapper in this branch.
                boolean useCustomClose = configuration.useCustomClose;
                ((AdWebViewWrapper) webView).webView.setUseCustomClose(useCustomClose);
                Flag<Boolean> frameFlag = Flags.frameWrapping;
                FrameLayout layout;
                // Frame wrapping needs both the client-wide frameWrapping flag and the
                // configuration's wrapInFrame. For example, with the flag on and wrapInFrame
                // false, the else path builds an AdFrameLayout with a tracker for this
                // configuration.
                if (ClientConfig.instance.flags.get(frameFlag).booleanValue() && configuration.wrapInFrame) {
                    layout = FrameWrapper.wrap(renderer.context, (View) webView, configuration);
                } else {
                    Context context = renderer.context;
                    ViewTracker tracker = renderer.trackerFactory.forConfiguration(configuration);
                    View view = (View) webView;
                    layout = new AdFrameLayout(context, view, tracker);
                }
                BannerComponentFactory componentFactory = renderer.componentFactory;
                ResponseModule responseModule = new ResponseModule(response, configuration, null);
                // The banner module gets the web view twice, directly and as a FixedValue,
                // alongside the chosen frame layout.
                FixedValue webViewValue = new FixedValue(webView);
                SizeSpec sizeSpec = AdSizeUtil.toSizeSpec(dimensions);
                BannerAdComponent component = componentFactory.create(responseModule, new BannerModule(layout, webView, webViewValue, sizeSpec));
                ((BannerAdComponentImpl) component).loaderProvider.get().prepare(webView, false, null);
                ListenerSet listenerSet = component.eventListeners();
                WebViewEventListener listener = new WebViewEventListener(webView, 2);
                ListeningExecutor executor = AdExecutors.shared;
                listenerSet.addListener(listener, executor);
                WebViewLoader loader = ((BannerAdComponentImpl) component).loaderProvider.get();
                WebViewContent content = configuration.content;
                // The load future is cast to PendingResult so follow-up tasks can be added to its
                // listener list.
                FutureResult loadResult = WebViewLoader.load(webView, content.baseUrl, content.html);
                // Only when trackLoad is set does a WebViewTask with mode 3 run after the load, on
                // the renderer's executor.
                if (configuration.trackLoad) {
                    WebViewTask task = new WebViewTask(webView, 3);
                    Executor callbackExecutor = renderer.executor;
                    ((PendingResult) loadResult).listeners.add(task, callbackExecutor);
                }
                // A CancelToken for this renderer and web view is attached on every path, after
                // any tracking task.
                CancelToken cancelToken = new CancelToken(renderer, webView);
                Executor callbackExecutor = renderer.executor;
                ((PendingResult) loadResult).listeners.add(cancelToken, callbackExecutor);
                // As in kind 4, the load future is mapped to the component on the shared executor.
                return i1_2.L(loadResult, new ComponentMapper(component), executor);
            }
            case 6: {
                CustomViewRenderer renderer = (CustomViewRenderer) this.first;
                View view = (View) this.second;
                AdConfiguration configuration = (AdConfiguration) this.third;
                // The input is not read; the captured view is wrapped in a frame for its
                // configuration.
                return i1_2.b(FrameWrapper.wrap(renderer.context, view, configuration));
            }
            case 7: {
                PlainViewRenderer renderer = (PlainViewRenderer) this.first;
                View view = (View) this.second;
                AdConfiguration configuration = (AdConfiguration) this.third;
                // This is the same body as kind 6, using the plain renderer's context.
                return i1_2.b(FrameWrapper.wrap(renderer.context, view, configuration));
            }
            case 8: {
                e0_2 loader = (e0_2) this.first;
                ServerResponse response = (ServerResponse) this.second;
                AdConfiguration configuration = (AdConfiguration) this.third;
                JSONArray array = (JSONArray) input;
                Objects.requireNonNull(loader);
                FutureResult result;
                // An empty array yields a RequestException with code 3 wrapped in f1_2, and
                // nothing is loaded.
                if (array.length() == 0) {
                    RequestException error = new RequestException(3);
                    result = new f1_2<>(error);
                } else if (((RequestTargeting) response.request.targeting).adCount > 1) {
                    // In the multi-ad case (adCount above 1) there is one entry per requested ad,
                    // in order. For example, adCount 3 with 2 array items gives loader.c results
                    // for items 0 and 1 and an f1_2 holding RequestException code 3 in slot 2.
                    // With 5 items and adCount 3, items 3 and 4 are ignored.
                    int length = array.length();
                    // loader.d.a receives the smaller of the items available and the ads
                    // requested, which is 2 in the example above.
                    loader.d.a(Math.min(length, ((RequestTargeting) response.request.targeting).adCount));
                    int adCount = ((RequestTargeting) response.request.targeting).adCount;
                    ArrayList list = new ArrayList<>(adCount);
                    // adCount is reread from the targeting on each pass, and i starts at 0 from
                    // the top of apply().
                    for (; i < ((RequestTargeting) response.request.targeting).adCount; i++) {
                        if (i < length) {
                            list.add(loader.c(response, configuration, array.getJSONObject(i)));
                        } else {
                            RequestException error = new RequestException(3);
                            list.add(new f1_2(error));
                        }
                    }
                    result = i1_2.b(list);
                } else {
                    // With adCount of 1 or less only the first array item is loaded. Its result,
                    // FirstResultMapper.INSTANCE and loader.b are passed to i1_2.L.
                    result = i1_2.L(loader.c(response, configuration, array.getJSONObject(0)), FirstResultMapper.INSTANCE, loader.b);
                }
                return result;
            }
            case 9: {
                PreloadedAd preloadedAd = (PreloadedAd) this.second;
                AdLoadPipeline pipeline = (AdLoadPipeline) this.third;
                ServerResponse response = (ServerResponse) input;
                // The response is stored on the preloaded ad before filtering, so it stays there
                // whether or not this step continues.
                preloadedAd.response = response;
                // Continues only if at least one adapter is listed and every adapter name is a first-party renderer.
                Iterator iterator = ((List) response.result.configurations).iterator();
                // For example, configurations with names ["x.FirstPartyRenderer"] and [] set i to
                // 1 and continue. A single configuration with an empty name list leaves i at 0.
                // Any name lacking the substring breaks the inner loop and falls through to the
                // null result.
                outer:
                while (true) {
                    if (iterator.hasNext()) {
                        Iterator<String> adapterNames = ((AdConfiguration) iterator.next()).adapterNames.iterator();
                        while (true) {
                            if (!adapterNames.hasNext()) {
                                continue outer;
                            }
                            if (!adapterNames.next().contains("FirstPartyRenderer")) {
                                break;
                            }
                            i = 1;
                        }
                    } else if (i != 0) {
                        // This is the only path that hands the response on to the pipeline.
                        return pipeline.continueWith(i1_2.b(response));
                    }
                    // This is reached on any non-matching name, or when no names were seen across
                    // all configurations.
                    return i1_2.b(null);
                }
            }
            default: {
                AdComponentHolder holder = (AdComponentHolder) this.first;
                RequestContext requestContext = (RequestContext) this.second;
                ComponentBuilderFactory builderFactory = (ComponentBuilderFactory) this.third;
                // The lookup supplies both the cache key and the request. A null key skips the
                // cache entirely and yields i1_2.b(null).
                CacheLookup lookup = (CacheLookup) input;
                Objects.requireNonNull(holder);
                CacheKey key = lookup.key;
                AdRequestParcel request = lookup.request;
                PreloadedAd preloadedAd;
                if (key != null) {
                    PreloadCacheImpl cache = (PreloadCacheImpl) (PreloadCache) holder.adapter;
                    // All reads and updates of entries, stats and counters, including cleanUp(),
                    // happen while holding the cache's monitor.
                    synchronized (cache) {
                        CacheEntry entry = cache.entries.get(key);
                        if (entry != null) {
                            // take() may return null for an entry that exists; that counts as an
                            // empty hit, not a miss.
                            preloadedAd = entry.take();
                            if (preloadedAd == null) {
                                cache.stats.emptyHits++;
                            }
                            CacheEntryStats entryStats = entry.stats;
                            // The counters are copied before being reset to false and 0, so the
                            // event below reports the values accumulated up to this take. The
                            // reset happens even when nothing was taken.
                            PoolCounters snapshot = entryStats.counters.copy();
                            PoolCounters counters = entryStats.counters;
                            counters.flagged = false;
                            counters.count = 0;
                            if (preloadedAd != null) {
                                CacheEventBuilder eventBuilder = CacheEventProto.newBuilder();
                                CacheSourceBuilder sourceBuilder = CacheSourceProto.newBuilder();
                                // The event marks the ad's origin as in memory and carries the
                                // snapshot's flagged and count values, not the reset ones.
                                sourceBuilder.setOrigin(com.google.android.gms.internal.ads.j_2.IN_MEMORY);
                                PoolStatsBuilder statsBuilder = PoolStatsProto.newBuilder();
                                boolean flagged = snapshot.flagged;
                                // needsCopy is checked before each setter. Once the first check
                                // clears it, the second check does nothing, since nothing in
                                // between sets it again.
                                if (statsBuilder.needsCopy) {
                                    statsBuilder.copyOnWrite();
                                    statsBuilder.needsCopy = false;
                                }
                                PoolStatsProto.setFlagged(statsBuilder.message, flagged);
                                int count = snapshot.count;
                                if (statsBuilder.needsCopy) {
                                    statsBuilder.copyOnWrite();
                                    statsBuilder.needsCopy = false;
                                }
                                PoolStatsProto.setCount(statsBuilder.message, count);
                                sourceBuilder.setPoolStats(statsBuilder);
                                eventBuilder.setSource(sourceBuilder);
                                CacheEventProto event = eventBuilder.build();
                                // The event is dispatched through the taken ad's loader, so it is
                                // emitted only when a real ad was taken.
                                preloadedAd.loader.events.dispatch(new ProtoEvent(event, 0));
                            }
                            // cleanUp() runs after both hits and misses, still inside the lock.
                            cache.cleanUp();
                        } else {
                            // A missing entry counts as a miss, kept separate from an empty hit.
                            cache.stats.misses++;
                            cache.cleanUp();
                            preloadedAd = null;
                        }
                    }
                } else {
                    preloadedAd = null;
                }
                FutureResult result;
                if (key == null) {
                    result = i1_2.b(null);
                } else {
                    // The cache-hit notification needs both a taken ad and a request. Otherwise
                    // the step only reports the lookup outcome.
                    if (preloadedAd != null && request != null) {
                        // A fresh loader component is built from the request context's params to
                        // reach its pipeline.
                        AdLoadPipeline pipeline = ((LoaderComponent) builderFactory.forParams((RequestParams) requestContext.params).build()).pipeline();
                        TaskTracker tracker = pipeline.taskTracker;
                        g0_2 taskType = g0_2.NOTIFY_CACHE_HIT;
                        AdComponentHolder components = pipeline.components;
                        Objects.requireNonNull(components);
                        FutureResult notifyResult;
                        // A null or empty pool key cannot be notified, so the task gets an f1_2
                        // holding RequestException code 2 instead of a submitted request.
                        if (TextChecks.isNullOrEmpty(request.poolKey)) {
                            RequestException error = new RequestException(2, "Pool key missing from removeUrl call.");
                            notifyResult = new f1_2<>(error);
                        } else {
                            AsyncTransform transform = IdentityTransform.INSTANCE;
                            // Otherwise the request is submitted through the pipeline's components
                            // with an AdRequestTask, the components as a fixed value, and the
                            // identity transform.
                            notifyResult = components.submitRequest(request, new AdRequestTask(components, null), new FixedValue(components), transform);
                        }
                        // The notify future is tracked as a NOTIFY_CACHE_HIT task and started. It
                        // is then given a PipelineCallback that runs on the pipeline's executor.
                        TrackedTask task = tracker.newTask(taskType, notifyResult).start();
                        PipelineCallback callback = new PipelineCallback(pipeline);
                        Executor executor = pipeline.executor;
                        TaskRunnable runnable = new TaskRunnable(task, callback);
                        task.listeners.add(runnable, executor);
                        // The task is also passed with the holder's callback and payload to
                        // i1_2.O, so payload must be an Executor here.
                        i1_2.O(task, (ResultSink) holder.callback, (Executor) holder.payload);
                    }
                    // The returned CacheResult does not wait on the notify task. It carries the
                    // key, the request and the taken ad, which is null on a miss or an empty hit.
                    result = i1_2.b(new CacheResult<>(key, request, preloadedAd));
                }
                return result;
            }
        }
    }
}
