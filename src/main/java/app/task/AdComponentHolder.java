/*
 * A single class that plays one of many unrelated roles, chosen by the kind code each constructor
 * sets, and keeps that role's objects in the three untyped slots adapter, callback and payload.
 * Each method casts those slots to the types its role's constructor stored, so a method only works
 * on an instance built for that role. The roles cover several areas: parsing a JSON ad response
 * into ad configs, actions and a common config; forwarding banner, interstitial and native
 * mediation adapter events to a remote event listener; finishing app-open loads; cache-backed
 * loading through future chains; and picking a stream extractor by sniffing its input. No state is
 * shared between instances except the static sharedState.
 */
package app.task;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.JsonReader;

import androidx.appcompat.widget.l_2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.common.internal.a_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.i1_2;

import adapi.LoadError;
import adapi.VideoControl;
import adutil.JsonUtils;
import adutil.RequestUtils;
import cache.LruMap;
import checks.Require;
import errors.ErrorMapper;
import logging.AdLog;
import mediation.AdLoadCallback;
import mediation.BannerListener;
import mediation.InterstitialListener;
import mediation.LoadedMediationAd;
import mediation.NativeListener;
import mediation.NativeMapper;
import nativead.CustomTemplateAd;
import runtime.AdServices;
import runtime.TaskChain;
import strings.Concat;
import tasks.CacheKeyFunction;
import tasks.LoadFromCacheFunction;
import tasks.NotifyFailureRunnable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdComponentHolder implements BannerListener, InterstitialListener, NativeListener, AdLoadCallback, LoadFinishedListener, ResultCallback, CacheTask {
    public static SharedLoaderState sharedState;
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Role-dependent slot whose content each constructor decides: for example the mediation event
     * listener for kind 5, the ListeningExecutor for kind 10, or the parsed ad config list for
     * kind 14.
     */
    public Object adapter;
    public Object callback;
    public Object payload;

    /**
     * Bare constructor. Only kind 3 fills a slot: adapter gets a single-thread executor built with
     * LoaderThreadFactory(1). Every other kind leaves all three slots null, and the caller fills
     * the public fields later.
     */
    public AdComponentHolder(int kind) {
        this.kind = kind;
        if (kind != 3) {
            return;
        }
        int sdkInt = LoaderUtil.sdkInt;
        this.adapter = Executors.newSingleThreadExecutor(new LoaderThreadFactory(1));
    }

    /**
     * Parses a whole JSON response from the reader through the JsonReader constructor, producing a
     * kind 14 holder. The finally block closes the reader whether parsing succeeded or failed.
     */
    public static AdComponentHolder fromReader(Reader reader) throws ResponseParseException {
        try {
            return new AdComponentHolder(new JsonReader(reader));
        } catch (IOException | IllegalStateException | JSONException | NumberFormatException | AssertionError e) {
            // Reader errors, malformed tokens, bad numbers and JSON conversion failures all
            // surface as one checked ResponseParseException that wraps the cause.
            throw new ResponseParseException(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // a failed close does not affect the parsed result
            }
        }
    }

    /**
     * Kind 1 wraps a native ad delegate. callback gets the delegate's text, or "" if the remote
     * call fails. payload gets a list of NativeImageWrapper, one for each image entry that is an
     * IBinder.
     */
    public AdComponentHolder(NativeAdDelegate delegate) {
        this.kind = 1;
        this.payload = new ArrayList<>();
        this.adapter = delegate;
        try {
            this.callback = delegate.getText();
        } catch (RemoteException e) {
            AdLog.error("", e);
            this.callback = "";
        }
        try {
            for (Object image : delegate.getImages()) {
                NativeAdImageApi nativeImage = null;
                if (image instanceof IBinder) {
                    IBinder binder = (IBinder) image;
                    if (binder != null) {
                        // A local interface exists when the image object lives in the same process
                        // and can be used directly. Otherwise the binder is wrapped in a proxy
                        // that makes calls across the process boundary.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (localInterface instanceof NativeAdImage) {
                            nativeImage = (NativeAdImage) localInterface;
                        } else {
                            nativeImage = new NativeAdImageProxy(binder);
                        }
                    }
                }
                // Entries that are not IBinders leave nativeImage null and are skipped. If
                // getImages fails remotely, the list stays empty.
                if (nativeImage != null) {
                    ((List) this.payload).add(new NativeImageWrapper(nativeImage));
                }
            }
        } catch (RemoteException e2) {
            AdLog.error("", e2);
        }
    }

    /**
     * Kind 4 only stores the render host, session and listener in the three slots. No method shown
     * here reads them.
     */
    public AdComponentHolder(RenderHost renderHost, RenderSession renderSession, RenderListener renderListener) {
        this.kind = 4;
        this.adapter = renderHost;
        this.payload = renderSession;
        this.callback = renderListener;
    }

    /**
     * Kind 5 is the mediation forwarding role. Every onBanner*, onInterstitial* and onNative*
     * callback below casts adapter to this listener and relays the event to it.
     */
    public AdComponentHolder(MediationEventListener eventListener) {
        this.kind = 5;
        this.adapter = eventListener;
    }

    /**
     * Kind 6 serves onLoaded and both onAdFailedToLoad overloads. callback receives the loaded ad,
     * adapter is notified of the load result, and payload is handed on to the returned wrapper.
     */
    public AdComponentHolder(MediationAdHolder adHolder, MediationAdCallback adCallback, MediationEventListener eventListener) {
        this.kind = 6;
        this.callback = adHolder;
        this.adapter = adCallback;
        this.payload = eventListener;
    }

    /**
     * Kind 7 builds cache key requests. Before createRequest is called, the caller must put a Long
     * in adapter and a String in payload.
     */
    public AdComponentHolder(AdRequestComponent requestComponent) {
        this.kind = 7;
        this.callback = requestComponent;
    }

    /**
     * Kind 14 reads one top-level object. From "responses" it reads a single object holding
     * "ad_configs" and "common". From "actions" it reads a list of name/info objects. All other
     * keys are skipped.
     */
    public AdComponentHolder(JsonReader jsonReader) throws IOException, JSONException {
        this.kind = 14;
        CommonConfig commonConfig = null;
        List list = Collections.EMPTY_LIST;
        Object arrayList = new ArrayList();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if ("responses".equals(nextName)) {
                // Only one element of the responses array is read. If a second element is present,
                // endArray at the end of this branch throws IllegalStateException, which
                // fromReader reports as ResponseParseException.
                jsonReader.beginArray();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    nextName = jsonReader.nextName();
                    if ("ad_configs".equals(nextName)) {
                        List arrayList2 = new ArrayList();
                        list = arrayList2;
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            arrayList2.add(new AdConfig(jsonReader));
                        }
                        jsonReader.endArray();
                    } else if (nextName.equals("common")) {
                        commonConfig = new CommonConfig(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else if (nextName.equals("actions")) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    nextName = null;
                    JSONObject jSONObject = null;
                    while (jsonReader.hasNext()) {
                        String nextName2 = jsonReader.nextName();
                        if ("name".equals(nextName2)) {
                            nextName = jsonReader.nextString();
                        } else if ("info".equals(nextName2)) {
                            jSONObject = JsonUtils.readObject(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    // An action object without a "name" is dropped. An action without "info" keeps
                    // a null JSONObject.
                    if (nextName != null) {
                        ((List) arrayList).add(new ResponseAction(nextName, jSONObject));
                    }
                    jsonReader.endObject();
                }
            } else {
                jsonReader.skipValue();
                // The continue skips the shared endArray below, because a skipped value has
                // already been consumed whole. Only the two array branches need that closing call.
                continue;
            }
            jsonReader.endArray();
        }
        // Example: {"responses":[{"ad_configs":[{},{}]}],"actions":[{"name":"a"}]} gives adapter
        // two AdConfig entries, callback one ResponseAction("a", null), and payload a CommonConfig
        // parsed from "{}". Without "ad_configs", adapter stays the immutable empty list.
        this.adapter = list;
        this.callback = arrayList;
        if (commonConfig == null) {
            // A missing "common" section is replaced by a config parsed from an empty object, so
            // payload is not null after a successful parse.
            commonConfig = new CommonConfig(new JsonReader(new StringReader("{}")));
        }
        this.payload = commonConfig;
    }

    /**
     * Kind 16 holds a concurrent map in adapter and the given class in callback.
     */
    public AdComponentHolder(Class cls) {
        this.kind = 16;
        this.adapter = new ConcurrentHashMap();
        this.callback = cls;
    }

    /**
     * Kind 11 must store the loader context in adapter first, because the time source is read back
     * from adapter. callback wraps the same ReportingListener that payload holds, adding timing
     * from that time source.
     */
    public AdComponentHolder(AdLoaderContext loaderContext, EventReporter reporter) {
        this.kind = 11;
        this.adapter = loaderContext;
        ReportingListener reportingListener = new ReportingListener(reporter);
        this.payload = reportingListener;
        TimeSource timeSource = ((AdLoaderContext) this.adapter).timeSource;
        this.callback = new TimedReportingListener(reportingListener, timeSource);
    }

    /**
     * Kind 9 serves onLoadFinished: adapter is the video loader, payload the web view holder, and
     * callback the result to complete.
     */
    public AdComponentHolder(HtmlVideoLoader videoLoader, WebViewHolder webViewHolder, SettableResult result) {
        this.kind = 9;
        this.adapter = videoLoader;
        this.payload = webViewHolder;
        this.callback = result;
    }

    /**
     * Kind 8 serves reportAdClosed: adapter is the event reporter, payload the ping factory, and
     * callback the response info whose common config both report paths attach.
     */
    public AdComponentHolder(PingFactory pingFactory, AdResponseInfo responseInfo, EventReporter reporter) {
        this.kind = 8;
        this.adapter = reporter;
        this.payload = pingFactory;
        this.callback = responseInfo;
    }

    /**
     * Kind 12 serves onSuccess and onFailure. callback is the loader used as the lock, adapter the
     * load callback, and payload the request used to build a component when no current ad exists.
     */
    public AdComponentHolder(AppOpenAdLoader loader, LoadCallback loadCallback, AppOpenRequest request) {
        this.kind = 12;
        this.callback = loader;
        this.adapter = loadCallback;
        this.payload = request;
    }

    /**
     * Kind 13 serves load. callback gets an LruMap sized 8, adapter the ad source, and payload the
     * executor on which the final cache transforms run.
     */
    public AdComponentHolder(AdSource source, Executor executor) {
        this.kind = 13;
        this.callback = new LruMap(8);
        this.adapter = source;
        this.payload = executor;
    }

    /**
     * Kind 15 serves chain: callback is the task graph, adapter the value passed into each chain,
     * and payload the futures the chain waits on.
     */
    public AdComponentHolder(TaskGraph graph, Object value, List futures) {
        this.kind = 15;
        this.callback = graph;
        this.adapter = value;
        this.payload = futures;
    }

    /**
     * Kind 10 serves loadAndTransform, which runs every stage on the ListeningExecutor held in
     * adapter.
     */
    public AdComponentHolder(ListeningExecutor executor, StreamCache streamCache, CacheWriter cacheWriter) {
        this.kind = 10;
        this.adapter = executor;
        this.payload = streamCache;
        this.callback = cacheWriter;
    }

    /**
     * Kind 18 serves init, stop, getLength and hasLoader. payload starts null and receives the
     * chosen extractor on the first init.
     */
    public AdComponentHolder(ExtractorFactory extractorFactory) {
        this.kind = 18;
        this.adapter = extractorFactory;
    }

    /**
     * Kind 17 ends with adapter holding a two-element array [TrimStage, RateStage]. payload and
     * callback point at those same two stage objects, so a change through either path is seen
     * through the other.
     */
    public AdComponentHolder(ProcessingStage[] stages) {
        this.kind = 17;
        TrimStage trimStage = new TrimStage();
        RateStage rateStage = new RateStage();
        System.arraycopy(stages, 0, this.adapter = new ProcessingStage[2], 0, 0);
        this.payload = trimStage;
        this.callback = rateStage;
        ((ProcessingStage[]) this.adapter)[0] = trimStage;
        ((ProcessingStage[]) this.adapter)[1] = rateStage;
    }

    /**
     * The future group is built from payload's futures. An EmptyCallable runs on the same-thread
     * executor, and the caller's callable runs on the graph's executor. TaskChain receives both
     * resulting futures together with the graph, the adapter value and the original future list.
     */
    public <O> TaskChain chain(Callable<O> callable) {
        FutureGroup group = i1_2.N((List) this.payload);
        AdFuture emptyFuture = group.call(EmptyCallable.INSTANCE, SameThreadExecutor.INSTANCE);
        TaskGraph graph = (TaskGraph) this.callback;
        return new TaskChain(graph, this.adapter, emptyFuture, (List) this.payload, group.call(callable, graph.executor));
    }

    /**
     * Reports an app-open ad close through exactly one of two paths. When the flag is on, it sends
     * a ReportEvent through the reporter and returns. Otherwise it fills and flushes a ping. Both
     * paths add the common config plus the same show_time, ad_format and acr values.
     */
    public void reportAdClosed(long showTime, int closeReason) {
        Flag<Boolean> reportFlag = Flags.reportAdClosedEvent;
        if (AdConfigRegistry.instance.flags.get(reportFlag).booleanValue()) {
            EventReporter reporter = (EventReporter) this.adapter;
            ReportEvent event = ReportEvent.create("ad_closed");
            event.withCommon((CommonConfig) ((AdResponseInfo) this.callback).response.payload);
            String showTimeText = String.valueOf(showTime);
            event.params.put("show_time", showTimeText);
            event.params.put("ad_format", "app_open_ad");
            // Example: showTime 1500 and closeReason 2 produce show_time "1500", ad_format
            // "app_open_ad" and acr "bb".
            String reasonCode = mapAcrCode(closeReason);
            event.params.put("acr", reasonCode);
            reporter.report(event);
            return;
        }
        RequestHolder ping = ((PingFactory) this.payload).create();
        ping.applyCommon((CommonConfig) ((AdResponseInfo) this.callback).response.payload);
        ((Map) ping.values).put("action", "ad_closed");
        String showTimeText = String.valueOf(showTime);
        ((Map) ping.values).put("show_time", showTimeText);
        ((Map) ping.values).put("ad_format", "app_open_ad");
        String reasonCode = mapAcrCode(closeReason);
        ((Map) ping.values).put("acr", reasonCode);
        ping.flush();
    }

    public void init(DataSourceReader dataReader, Uri uri, Map<String, List<String>> responseHeaders, long position,
            long length, ExtractorSink output) throws UnsupportedStreamException, IOException {
        StreamInput input = new StreamInput(dataReader, position, length);
        this.callback = input;
        if ((StreamExtractor) this.payload != null) {
            return;
        }
        StreamExtractor[] extractors = ((ExtractorFactory) this.adapter).create(uri, responseHeaders);
        int count = extractors.length;
        // With exactly one extractor, it is used without sniffing. With zero or several, each one
        // sniffs in order and the first that returns true is kept.
        if (count != 1) {
            // Use the first extractor that recognizes the stream.
            for (int index = 0; index < count; index++) {
                StreamExtractor extractor = extractors[index];
                try {
                    if (extractor.sniff(input)) {
                        this.payload = extractor;
                        // Resetting peekPosition after each sniff lets the next extractor, or the
                        // chosen one's init, start peeking from the beginning of the input.
                        input.peekPosition = 0;
                        break;
                    }
                } catch (EOFException e) {
                    // the stream ended while sniffing; try the next extractor
                } catch (Throwable e) {
                    i1_2.x((StreamExtractor) this.payload != null || input.position == position);
                    input.peekPosition = 0;
                    throw e;
                }
                i1_2.x((StreamExtractor) this.payload != null || input.position == position);
                input.peekPosition = 0;
            }
            // With zero extractors the loop never runs, so this branch throws with empty names.
            // With extractors A and B the message reads "None of the available extractors (A, B)
            // could read the stream."
            if ((StreamExtractor) this.payload == null) {
                int sdkInt = MediaUtil.sdkInt;
                StringBuilder builder = new StringBuilder();
                for (int index = 0; index < extractors.length; index++) {
                    builder.append(extractors[index].getClass().getSimpleName());
                    if (index < extractors.length - 1) {
                        builder.append(", ");
                    }
                }
                String names = builder.toString();
                String message = Concat.build(new StringBuilder(String.valueOf(names).length() + 58),
                        "None of the available extractors (", names, ") could read the stream.");
                throw new UnsupportedStreamException(message, uri);
            }
        } else {
            this.payload = extractors[0];
        }
        ((StreamExtractor) this.payload).init(output);
    }

    /**
     * Kind 3 cancels the LoadTask in payload, passing false. Every other kind treats payload as
     * the extractor and only acts on an Mp3StreamExtractor, which gets seeking disabled.
     */
    public void stop() {
        switch (kind) {
            case 3:
                ((LoadTask) this.payload).cancel(false);
                return;
            default: {
                StreamExtractor extractor = (StreamExtractor) this.payload;
                if (extractor instanceof Mp3StreamExtractor) {
                    ((Mp3StreamExtractor) extractor).seekingDisabled = true;
                }
                return;
            }
        }
    }

    /**
     * The input is shifted down by one before the switch: 1→"h", 2→"bb", 3→"cc", 4→"cb", 5→"ac".
     * Every other value, including 0 and negatives, maps to "u".
     */
    static String mapAcrCode(int i) {
        switch (i - 1) {
            case 0:
                return "h";
            case 1:
                return "bb";
            case 2:
                return "cc";
            case 3:
                return "cb";
            case 4:
                return "ac";
            default:
                return "u";
        }
    }

    /**
     * Require.notNull is called on both values the caller placed in adapter (Long) and payload
     * (String). The request is then built from them together with the component stored in
     * callback.
     */
    public CacheKeyRequest createRequest() {
        Require.notNull((Long) this.adapter, Long.class);
        Require.notNull((String) this.payload, String.class);
        return new CacheKeyRequest((AdRequestComponent) this.callback, (Long) this.adapter, (String) this.payload);
    }

    /**
     * Returns the current position of the latest input, or -1 if init has not stored an input yet.
     */
    public long getLength() {
        return this.callback != null ? ((ReadableInput) this.callback).getPosition() : -1;
    }

    public boolean hasLoader() {
        return this.payload != null;
    }

    /**
     * A fatal IOException stored in callback takes precedence. A task error is thrown only once
     * errorCount exceeds minRetryCount: with a limit of 3, an errorCount of 3 throws nothing and 4
     * throws.
     */
    public void maybeThrowError(int retryCount) {
        try {
            IOException fatalError = (IOException) this.callback;
            if (fatalError != null) {
                throw fatalError;
            }
            LoadTask task = (LoadTask) this.payload;
            if (task != null) {
                int retryLimit = task.minRetryCount;
                IOException taskError = task.error;
                if (taskError != null && task.errorCount > retryLimit) {
                    throw taskError;
                }
            }
        } catch (Throwable e) {
            // rethrowUnchecked throws the same throwable, so a checked IOException leaves this
            // method even though the method declares no throws clause.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Converts the error to a parcel and passes it to the kind 6 callback. A remote failure is
     * only logged.
     */
    @Override
    public void onAdFailedToLoad(LoadError error) {
        try {
            ((MediationAdCallback) this.adapter).onLoadFailedWithError(error.toParcel());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public Object getValue() {
        return null;
    }

    /**
     * The current ad is read before taking the loader lock. Its error context is added to the
     * parcel when an ad exists, and the parcel is built without context when none does.
     */
    @Override
    public void onFailure(Throwable th) {
        AppOpenComponent current = (AppOpenComponent) ((AppOpenAdLoader) this.callback).currentAd.getValue();
        AdErrorParcel errorParcel;
        if (current == null) {
            errorParcel = ErrorMapper.toErrorParcel(th, null);
        } else {
            errorParcel = ErrorMapper.toErrorParcel(th, current.getDetails().errorContext);
        }
        synchronized ((AppOpenAdLoader) this.callback) {
            AppOpenAdLoader loader = (AppOpenAdLoader) this.callback;
            // pendingFuture is cleared under the lock, the same step onSuccess takes.
            loader.pendingFuture = null;
            // With a current ad, the error goes to that ad's events and, when the flag is on, is
            // also forwarded on the loader's executor. Without one, the loader's listener is told
            // directly and a fresh component built from the request dispatches a no-fill notice.
            if (current != null) {
                current.getEvents().dispatch(new ErrorDispatch(errorParcel, 0));
                Flag<Boolean> listenerFlag = Flags.appOpenListenerForwarding;
                if (AdConfigRegistry.instance.flags.get(listenerFlag).booleanValue()) {
                    ((AppOpenAdLoader) this.callback).executor.execute(new NotifyFailureRunnable(this, errorParcel));
                }
            } else {
                loader.listener.onFailure(errorParcel);
                ((AppOpenComponent) ((AppOpenAdLoader) this.callback).buildComponent((AppOpenRequest) this.payload).build())
                        .getDetails().failureEvents.dispatch(NoFillNotifier::notifyListener);
            }
            // Whichever branch ran, the load callback hears onFailed last, still inside the lock.
            l_2.c(errorParcel.code, th, "AppOpenAdLoader.onFailure");
            ((LoadCallback) this.adapter).onFailed();
        }
    }

    /**
     * Under the loader lock, pendingFuture is cleared and, when the flag is on, the loader's
     * listener is attached to the ad's listener proxy. onLoaded is called only after that, so any
     * events the ad raises once it is handed over can reach the listener.
     */
    @Override
    public void onSuccess(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        synchronized ((AppOpenAdLoader) this.callback) {
            ((AppOpenAdLoader) this.callback).pendingFuture = null;
            Flag<Boolean> listenerFlag = Flags.appOpenListenerForwarding;
            if (AdConfigRegistry.instance.flags.get(listenerFlag).booleanValue()) {
                AdEventHub events = appOpenAd.component.events;
                AppOpenEventListener listener = ((AppOpenAdLoader) this.callback).listener;
                ((AppOpenListenerProxy) events.listenerProxy).listener = listener;
            }
            ((LoadCallback) this.adapter).onLoaded(appOpenAd);
        }
    }

    /**
     * A lookup that already holds a CachedAd returns it as a finished future. If caching is
     * disabled, an empty CachedAd is stored in lookup.result and used. Otherwise a component
     * carrying the source's cache settings runs the GET_CACHE_KEY task chain.
     */
    @Override
    public AdFuture load(RequestHolder holder, ComponentFactory componentFactory) {
        CacheLookup lookup = new CacheLookup((AdSource) this.adapter, (AdRequestKey) holder.target, componentFactory, (Executor) this.payload);
        CachedAd cached = (CachedAd) lookup.result;
        AdFuture resultFuture;
        if (cached == null) {
            AdFuture lookupFuture;
            if (!(Boolean) CacheFlags.enabled.get()) {
                lookupFuture = i1_2.b(lookup.result = new CachedAd(null, lookup.createEmptyResult()));
            } else {
                ComponentBuilder builder = ((ComponentFactory) lookup.factory).create((AdRequestKey) lookup.request);
                builder.add(new CacheSettingsModule(((AdSourceImpl) lookup.source).config.cacheSettings));
                SignalCollector signals = ((AdComponent) builder.build()).signals();
                SourceConfig sourceConfig = ((AdSourceImpl) lookup.source).config;
                TaskChain chain = signals.tasks.begin(g0_2.GET_CACHE_KEY, signals.requestInfo.current());
                TaskFuture keyFuture = chain.then(new CacheKeyFunction(signals, sourceConfig), ((TaskGraph) chain.graph).executor).build();
                SignalResultCallback resultCallback = new SignalResultCallback(signals);
                Executor executor = signals.executor;
                keyFuture.addListener(new CallbackRunnable(keyFuture, resultCallback), executor);
                // The arguments route a found key to CacheResultFunction mode 1 and a
                // CacheMissException to mode 0, both on the lookup's executor.
                lookupFuture = i1_2.E(i1_2.L(ChainableFuture.from(keyFuture), new CacheResultFunction(lookup, 1), (Executor) lookup.executor),
                        CacheMissException.class, new CacheResultFunction(lookup, 0), (Executor) lookup.executor);
            }
            resultFuture = i1_2.L(lookupFuture, ResultUnwrapper.INSTANCE, (Executor) lookup.executor);
        } else {
            resultFuture = i1_2.b(cached);
        }
        // Whatever the lookup yields is passed to LoadFromCacheFunction with this holder. The
        // arguments pair any Exception with FallbackFunction, both on the executor in payload.
        return i1_2.E(i1_2.K(ChainableFuture.from(resultFuture), new LoadFromCacheFunction(this, holder, componentFactory), (Executor) this.payload), Exception.class, new FallbackFunction(), (Executor) this.payload);
    }

    /**
     * A key that RequestUtils.shouldSkip accepts starts from a failed future holding
     * CacheMissException(1), without opening the primary source. Otherwise the primary stream
     * opens with ExecutionException paired with ExecutionUnwrapper.
     */
    public <RetT> AdFuture<RetT> loadAndTransform(CacheRequest request, StreamSource<InputStream> primarySource,
            StreamSource<InputStream> fallbackSource, StreamTransformer<InputStream, RetT> transformer) {
        String key = request.key;
        RequestUtils requestUtils = AdServices.instance.requestUtils;
        AdFuture streamFuture;
        if (RequestUtils.shouldSkip(key)) {
            CacheMissException miss = new CacheMissException(1);
            streamFuture = new f1_2<>(miss);
        } else {
            streamFuture = i1_2.H(primarySource.open(request), ExecutionException.class, ExecutionUnwrapper.INSTANCE, (ListeningExecutor) this.adapter);
        }
        // The transformer runs on the stream. A CacheMissException, whether from skipping or from
        // the source, is paired with FallbackLoader, which holds the fallback source, the request
        // and the same transformer.
        return i1_2.H(i1_2.K(ChainableFuture.from(streamFuture), transformer, (ListeningExecutor) this.adapter), CacheMissException.class,
                new FallbackLoader<>(this, fallbackSource, request, transformer), (ListeningExecutor) this.adapter);
    }

    /**
     * The mapper is stored in payload so that the later click and impression callbacks can check
     * its override flags.
     */
    public void onNativeAdLoaded(MediationNativeAdapter mediationNativeAdapter, NativeMapper nativeMapper) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdLoaded.");
        this.payload = nativeMapper;
        // Only adapters other than AdMobAdapter get a VideoControl with a lifecycle handler. It is
        // attached only when the mapper reports video content.
        if (!(mediationNativeAdapter instanceof AdMobAdapter)) {
            VideoControl videoControl = new VideoControl();
            videoControl.setLifecycleHandler(new VideoLifecycleHandler());
            if (nativeMapper != null && nativeMapper.hasVideoContent) {
                nativeMapper.videoControl = videoControl;
            }
        }
        try {
            ((MediationEventListener) this.adapter).onLoaded();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Logs code, message and domain, then forwards the error as a parcel. The builder's initial
     * capacity counts a null message or domain as the 4 characters of "null".
     */
    public void onNativeFailedToLoad(MediationNativeAdapter mediationNativeAdapter, LoadError error) {
        a_2.d("#008 Must be called on the main UI thread.");
        int code = error.code;
        String message = error.message;
        String domain = error.domain;
        int messageLength = String.valueOf(message).length();
        int domainLength = String.valueOf(domain).length();
        AdLog.debug(new StringBuilder(messageLength + 97 + domainLength)
                .append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ")
                .append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithError(error.toParcel());
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays the native ad's open event to the listener in adapter. A remote failure is only
     * logged.
     */
    public void onNativeOpened(MediationNativeAdapter mediationNativeAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdOpened.");
        try {
            ((MediationEventListener) this.adapter).onOpened();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * A click is forwarded when a custom template ad is in callback, or when the mapper sets
     * overrideClickHandling. With neither a template nor a mapper, only an error is logged and the
     * click is dropped.
     */
    public void onNativeClicked(MediationNativeAdapter mediationNativeAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        NativeMapper nativeMapper = (NativeMapper) this.payload;
        if ((CustomTemplateAd) this.callback == null) {
            if (nativeMapper == null) {
                AdLog.remoteError("#007 Could not call remote method.", null);
                return;
            } else if (!nativeMapper.overrideClickHandling) {
                AdLog.debug("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                return;
            }
        }
        AdLog.debug("Adapter called onAdClicked.");
        try {
            ((MediationEventListener) this.adapter).onClicked();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays a banner load to the listener in adapter. A remote failure is logged and not
     * rethrown, the same handling every relay method here uses.
     */
    public void onBannerLoaded(MediationBannerAdapter mediationBannerAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdLoaded.");
        try {
            ((MediationEventListener) this.adapter).onLoaded();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * The raw int code is forwarded unchanged through onFailedWithCode, as opposed to the parcel
     * path taken by onBannerFailedToLoad.
     */
    public void onBannerFailedWithCode(MediationBannerAdapter mediationBannerAdapter, int i) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error. ").append(i).toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithCode(i);
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays the banner's open event to the listener in adapter.
     */
    public void onBannerOpened(MediationBannerAdapter mediationBannerAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdOpened.");
        try {
            ((MediationEventListener) this.adapter).onOpened();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Banner clicks are forwarded without the override checks that onNativeClicked applies.
     */
    public void onBannerClicked(MediationBannerAdapter mediationBannerAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdClicked.");
        try {
            ((MediationEventListener) this.adapter).onClicked();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Same logging and parcel forwarding as onNativeFailedToLoad, for banner adapters.
     */
    public void onBannerFailedToLoad(MediationBannerAdapter mediationBannerAdapter, LoadError error) {
        a_2.d("#008 Must be called on the main UI thread.");
        int code = error.code;
        String message = error.message;
        String domain = error.domain;
        int messageLength = String.valueOf(message).length();
        int domainLength = String.valueOf(domain).length();
        AdLog.debug(new StringBuilder(messageLength + 97 + domainLength)
                .append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ")
                .append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithError(error.toParcel());
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays the interstitial's close event to the listener in adapter.
     */
    public void onInterstitialClosed(MediationInterstitialAdapter mediationInterstitialAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdClosed.");
        try {
            ((MediationEventListener) this.adapter).onClosed();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Takes a native adapter but relays the same onLeftApplication event used for all formats.
     */
    public void onLeftApplication(MediationNativeAdapter mediationNativeAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdLeftApplication.");
        try {
            ((MediationEventListener) this.adapter).onLeftApplication();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays the interstitial's open event to the listener in adapter.
     */
    public void onInterstitialOpened(MediationInterstitialAdapter mediationInterstitialAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdOpened.");
        try {
            ((MediationEventListener) this.adapter).onOpened();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Relays an interstitial load to the listener in adapter.
     */
    public void onInterstitialLoaded(MediationInterstitialAdapter mediationInterstitialAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug("Adapter called onAdLoaded.");
        try {
            ((MediationEventListener) this.adapter).onLoaded();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Same logging and parcel forwarding as the banner and native variants.
     */
    public void onInterstitialFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, LoadError error) {
        a_2.d("#008 Must be called on the main UI thread.");
        int code = error.code;
        String message = error.message;
        String domain = error.domain;
        int messageLength = String.valueOf(message).length();
        int domainLength = String.valueOf(domain).length();
        AdLog.debug(new StringBuilder(messageLength + 97 + domainLength)
                .append("Adapter called onAdFailedToLoad with error. ErrorCode: ").append(code).append(". ErrorMessage: ")
                .append(message).append(". ErrorDomain: ").append(domain).toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithError(error.toParcel());
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards the int code unchanged. The log line appends a trailing period after the code.
     */
    public void onInterstitialFailedWithCode(MediationInterstitialAdapter mediationInterstitialAdapter, int i) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error ").append(i).append(".")
                .toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithCode(i);
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Kind 9 completion. On success, the overlay is applied when both the config overlay and the
     * web view exist, and the result completes with the value it already holds. On failure, it
     * completes with AdLoadError code 1.
     */
    @Override
    public void onLoadFinished(boolean z) {
        HtmlVideoLoader videoLoader = (HtmlVideoLoader) this.adapter;
        WebViewHolder webViewHolder = (WebViewHolder) this.payload;
        SettableResult result = (SettableResult) this.callback;
        // A null video loader stops here with NullPointerException before either branch runs.
        Objects.requireNonNull(videoLoader);
        if (z) {
            if (videoLoader.config.overlay != null && webViewHolder.getWebView() != null) {
                webViewHolder.getWebView().setOverlay(videoLoader.config.overlay);
            }
            result.set(result.value);
            return;
        }
        result.setException(new AdLoadError(1, "Html video Web View failed to load."));
    }

    /**
     * Mirrors onNativeClicked: an impression is forwarded when a template ad exists or the mapper
     * sets overrideImpressionRecording.
     */
    public void onNativeAdImpression(MediationNativeAdapter mediationNativeAdapter) {
        a_2.d("#008 Must be called on the main UI thread.");
        NativeMapper nativeMapper = (NativeMapper) this.payload;
        if ((CustomTemplateAd) this.callback == null) {
            if (nativeMapper == null) {
                AdLog.remoteError("#007 Could not call remote method.", null);
                return;
            } else if (!nativeMapper.overrideImpressionRecording) {
                AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                return;
            }
        }
        AdLog.debug("Adapter called onAdImpression.");
        try {
            ((MediationEventListener) this.adapter).onImpression();
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards the native adapter's int error code unchanged.
     */
    public void onNativeFailedWithCode(MediationNativeAdapter mediationNativeAdapter, int i) {
        a_2.d("#008 Must be called on the main UI thread.");
        AdLog.debug(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error ").append(i).append(".")
                .toString());
        try {
            ((MediationEventListener) this.adapter).onFailedWithCode(i);
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * A null ad reports failure to the callback and returns null. Otherwise the ad is stored in
     * the holder before onLoaded fires. The wrapper around payload's listener is returned even if
     * onLoaded fails remotely.
     */
    @Override
    public Object onLoaded(Object obj) {
        LoadedMediationAd loadedAd = (LoadedMediationAd) obj;
        AdCallbackWrapper wrapper = null;
        if (loadedAd == null) {
            AdLog.warn("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((MediationAdCallback) this.adapter).onLoadFailed("Adapter returned null.");
            } catch (RemoteException e) {
                AdLog.error("", e);
            }
        } else {
            try {
                ((MediationAdHolder) this.callback).loadedAd = loadedAd;
                ((MediationAdCallback) this.adapter).onLoaded();
            } catch (RemoteException e2) {
                AdLog.error("", e2);
            }
            wrapper = new AdCallbackWrapper((MediationEventListener) this.payload);
        }
        return wrapper;
    }

    /**
     * A plain message becomes a parcel with code 0 and domain "undefined".
     */
    @Override
    public void onAdFailedToLoad(String message) {
        try {
            ((MediationAdCallback) this.adapter).onLoadFailedWithError(new AdErrorParcel(0, message, "undefined", null, null));
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is thrown unchanged.
     * The RuntimeException return type lets callers write throw at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Added for app.ads.bridge.ChainedAsyncFunction, which submits a request through this holder.
     * Submitting a request is not available in this build, so the result fails.
     */
    public FutureResult submitRequest(AdRequestParcel request, AdRequestTask task, FixedValue value,
            AsyncTransform transform) {
        // The future is created already failed. None of the arguments are read.
        return new com.google.android.gms.internal.ads.f1_2<>(
                new UnsupportedOperationException("Submitting a request is not available"));
    }
}
