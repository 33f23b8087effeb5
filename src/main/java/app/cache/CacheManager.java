/*
 * One class wraps a single untyped payload whose real type is set by the chosen constructor. Each
 * method casts that payload to the one type it needs: an analytics connector, a campaign stream
 * manager, a list of trim paths, a completable task, a transport, a context scheduler or a
 * cache-directory provider. The richest method, onResume, builds a reactive chain that reads
 * campaigns from cache or fetches them from a service, then selects among them for the given
 * trigger string. The cache-file helpers build a cache directory and write downloaded streams into
 * temp-named files inside it.
 */
package app.cache;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;

import callbacks.GifClickListener;

import app.media.task.ResultRunnable;

import shapes.TrimPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import operators.AdvertiserController;
import operators.EmptySource;
import operators.FromTask;
import operators.LoadCallback;
import operators.SubscribeOn;
import operators.UploadRunnable;

import app.task.CachedValueReader;
import app.task.ConstructorTag;

import campaigns.CacheCallback;
import campaigns.CacheErrorAction;
import campaigns.CacheSuccessAction;
import campaigns.CacheWriter;
import campaigns.CampaignCacheClient;
import campaigns.CampaignCheck;
import campaigns.CampaignStreamManager;
import campaigns.ImpressionErrorLogger;
import campaigns.InstallationInfoZipper;
import campaigns.Logging;
import campaigns.TestDeviceHelper;
import campaigns.TriggerCheck;
import campaigns.TriggerSource;

import utils.PathUtils;

import ads.CampaignSelector;

import fetch.ServiceFetchFunction;

import reactive.HandshakeHolder;
import io.reactivex.Scheduler;
import reactive.Source;

import analytics.EventLogger;
import animation.FloatAnimation;
import okhttp3.internal.connection.RealConnectionPool;
import com.google.android.gms.tasks.Task;
import auth.InstallationToken;
import kotlin.jvm.internal.Intrinsics;
import connector.AnalyticsConnector;
import contexts.TransportContext;
import functional.Adapters;
import functions.Mapper;
import fusion.Fusible;
import network.ContextCacheProvider;
import proto.CampaignsResponse;
import proto.ImpressionList;
import okhttp3.internal.concurrent.TaskRunner;
import scheduling.ContextScheduler;
import sync.Guard;
import tasks.CompletableTask;
import text.StringBuilders;
import transport.Event;
import transport.Priority;
import transport.Transport;

public class CacheManager implements Guard.CriticalSection,
    EventLogger, Mapper, TriggerSource.Listener {

	/**
	 * Its type depends on which constructor ran, so calling a method whose cast does not match the
	 * payload fails with ClassCastException.
	 */
	public Object payload;

	@Override
	public void logEvent(String s, Bundle bundle) {
		((AnalyticsConnector) this.payload).logEvent("clx", s, bundle);
	}

	@Override
	public Object onResume(Object s) {
		// Requires a payload built from a CampaignStreamManager; the argument must be a String
		// naming the trigger.
		CampaignStreamManager manager = (CampaignStreamManager) this.payload;
		String activity = (String) s;
		CampaignCacheClient supplier = manager.cacheClient;
		CachedValueReader reader = new CachedValueReader(supplier);
		// Falls back to the stored response when the reader yields nothing, and turns every error
		// into an empty result so the fetch branch below can take over.
		HandshakeHolder cacheRead = new AdvertiserController<>(reader)
				.switchIfEmpty(supplier.storage.read(CampaignsResponse.parser()).doOnSuccess(new CacheCallback(supplier, 0)))
				.filter(new GifClickListener(supplier))
				.doOnError(new CacheCallback(supplier, 1))
				.doOnSuccess(CacheSuccessAction.INSTANCE)
				.doOnError(CacheErrorAction.INSTANCE)
				.onErrorResumeNext(EmptySource.INSTANCE);
		CacheWriter cacheWriter = new CacheWriter(manager, 0);
		CampaignCheck campaignCheck = new CampaignCheck(manager, 0);
		ResultRunnable resultRunnable = new ResultRunnable(manager, activity);
		TriggerCheck triggerCheck = TriggerCheck.INSTANCE;
		CampaignSelector selector = new CampaignSelector(manager, activity, campaignCheck, resultRunnable, triggerCheck);
		// An error or empty read becomes the default ImpressionList, so the service fetch always
		// gets a list to work with.
		HandshakeHolder impressions = manager.impressionStore.loadAll()
				.doOnError(ImpressionErrorLogger.INSTANCE)
				.defaultIfEmpty(ImpressionList.defaultInstance())
				.onErrorResumeNext(HandshakeHolder.just(ImpressionList.defaultInstance()));
		// The installation id and token tasks are each wrapped as sources and zipped into one
		// value, subscribed on the io scheduler before the fetch function uses it.
		Task<String> id = manager.installations.getId();
		CacheManager idManager = new CacheManager(id);
		FromTask idSource = new FromTask<>(idManager);
		Task<InstallationToken> token = manager.installations.getToken(false);
		CacheManager tokenManager = new CacheManager(token);
		FromTask tokenSource = new FromTask<>(tokenManager);
		InstallationInfoZipper zipper = InstallationInfoZipper.INSTANCE;
		Adapters.ArrayFunction zipFunction = new Adapters.ArrayFunction<>(zipper);
		Source[] sources = {idSource, tokenSource};
		LoadCallback zipped = new LoadCallback<>(sources, zipFunction);
		Scheduler scheduler = manager.schedulers.io;
		Objects.requireNonNull(scheduler, "scheduler is null");
		SubscribeOn subscribed = new SubscribeOn<>(zipped, scheduler);
		ServiceFetchFunction fetch = new ServiceFetchFunction(manager, subscribed);
		TestDeviceHelper testDeviceHelper = manager.testDeviceHelper;
		HandshakeHolder result;
		// Test devices, and fresh installs on foreground, skip the cache.
		if (testDeviceHelper.freshInstall ? activity.equals("ON_FOREGROUND") : testDeviceHelper.testDevice) {
			Logging.info(String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
					Boolean.valueOf(manager.testDeviceHelper.testDevice), Boolean.valueOf(manager.testDeviceHelper.freshInstall)));
			result = impressions.flatMap(fetch).flatMap(selector);
			if (!(result instanceof Fusible)) {
				return new UploadRunnable<>(result);
			}
		} else {
			Logging.debug("Attempting to fetch campaigns using cache");
			// The service is reached only when the cache read is empty, and only that fetched
			// result is handed to cacheWriter.
			result = cacheRead.switchIfEmpty(impressions.flatMap(fetch).doOnSuccess(cacheWriter)).flatMap(selector);
			if (!(result instanceof Fusible)) {
				return new UploadRunnable<>(result);
			}
		}
		// A fusible chain is returned in fused form; any other chain was already wrapped in
		// UploadRunnable above.
		return ((Fusible) result).fuse();
	}

	/**
	 * Requires the payload to be a List of TrimPath. Entries run from last to first, and each one
	 * trims the same path in turn, so the trims stack up.
	 */
	public void applyPathTrim(Path path) {
		for (int i = ((List) this.payload).size() - 1; i >= 0; --i) {
			TrimPath trimPath = (TrimPath) ((List) this.payload).get(i);
			ThreadLocal<PathMeasure> measure = PathUtils.pathMeasure;
			if (trimPath != null && !trimPath.hidden) {
				// Start and end are percentages and offset is degrees, so start 25, end 75 and
				// offset 90 pass 0.25, 0.75 and 0.25.
				PathUtils.applyTrim(path, ((FloatAnimation) trimPath.start).floatValue() / 100.0F,
						((FloatAnimation) trimPath.end).floatValue() / 100.0F,
						((FloatAnimation) trimPath.offset).floatValue() / 360.0F);
			}
		}
	}

	public void setException(Exception e) {
		CompletableTask task = (CompletableTask) this.payload;
		// Only the first call to setException or setResult records an outcome; later calls return
		// without touching the task or notifying anyone.
		synchronized (task.lock) {
			if (task.complete) {
				return;
			}

			task.complete = true;
			task.exception = e;
		}

		// Listeners run outside the lock, after complete is already set.
		task.listeners.dispatch(task);
	}

	public void setResult(Object result) {
		CompletableTask task = (CompletableTask) this.payload;
		synchronized (task.lock) {
			if (task.complete) {
				return;
			}

			task.complete = true;
			task.result = result;
		}

		task.listeners.dispatch(task);
	}

	public void emitBytes(byte[] data) {
		((Transport) this.payload).send(new Event<>(null, data, Priority.DEFAULT));
	}

	@Override
	public Object releaseEntries() {
		ContextScheduler initializer = (ContextScheduler) this.payload;

		for (TransportContext barcode : initializer.store.activeContexts()) {
			// Every active context is rescheduled with the same second argument, 1; the method
			// always returns null.
			initializer.scheduler.schedule(barcode, 1);
		}
		return null;
	}

	public File getNetworkCacheDir() {
		ContextCacheProvider provider = (ContextCacheProvider) this.payload;
		Objects.requireNonNull(provider);
		File dir = new File(provider.context.getCacheDir(), "lottie_network_cache");
		// A regular file sitting at the directory's path is removed, so that mkdirs can create the
		// directory in its place.
		if (dir.isFile()) {
			dir.delete();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}


	public static String buildCacheFileName(String urlOrKey, FileType fileType, boolean forTempFile) {
		StringBuilder prefixBuilder = StringBuilders.create("lottie_cache_")
				.append(urlOrKey.replaceAll("\\W+", ""));

		// Append the suffix based on whether it's a temp file.
		String name = forTempFile
				? ".temp" + fileType.extension
				: fileType.extension;

		prefixBuilder.append(name);
		return prefixBuilder.toString();
	}

	public File saveStreamToCache(String urlOrKey, InputStream srcStream, FileType fileExtension)
			throws IOException {
		// The temp-named file is written and returned as is; nothing here renames it to the final
		// name.
		File getRemoteFile = new File(getNetworkCacheDir(), buildCacheFileName(urlOrKey, fileExtension, true));
		// Overwrite the temp file if it exists.
		try (OutputStream outputStream = new FileOutputStream(getRemoteFile)) {
			byte[] buffer = new byte[1024];
			int bytesRead;

			// Copies in 1024-byte chunks until read returns -1. The source stream is closed in the
			// finally block even when a read or write throws.
			while ((bytesRead = srcStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
		} finally {
			srcStream.close();
		}
		return getRemoteFile;
	}


	/**
	 * For 12 entries the capacity is 12/0.75+1 = 17, which stays under the 0.75 load factor. Below
	 * 3 it is just expectedSize+1, and a negative expectedSize below -1 gives a negative capacity,
	 * which LinkedHashMap rejects.
	 */
	public CacheManager(int expectedSize) {
		// Capacity chosen so the expected entries fit without rehashing.
		Map map = new LinkedHashMap(
				expectedSize < 3 ? expectedSize + 1 :
						expectedSize < 1073741824
								? (int) ((float) expectedSize / 0.75F + 1.0F)
								: Integer.MAX_VALUE);
		this.payload = map;
	}

	public CacheManager(Transport aggregatedLogEvents) {
		this.payload = aggregatedLogEvents;
	}

	public CacheManager(AnalyticsConnector analyticsListener) {
		this.payload = analyticsListener;
	}

	public CacheManager(Task analyticsListener) {
		this.payload = analyticsListener;
	}

	public CacheManager(ContextScheduler barcodeViewModel) {
		this.payload = barcodeViewModel;
	}

	public CacheManager(CacheProvider cacheInfo) {
		this.payload = cacheInfo;
	}

	public CacheManager(CampaignStreamManager streamManager) {
		this.payload = streamManager;
	}

	/**
	 * Kind 2 gives an ArrayList, 12 a connection pool, 6 a CompletableTask, and any other kind
	 * except 4 and 5 an ArrayDeque. For 4 and 5, payload stays null.
	 */
	public CacheManager(int kind, ConstructorTag tag) {
		if (kind != 2) {
			if (kind != 12) {
				if (kind != 4) {
					if (kind != 5) {
						if (kind != 6) {
							this.payload = new ArrayDeque();
						} else {
							this.payload = new CompletableTask<>();
						}
					}
				}
			} else {
				TimeUnit unit = TimeUnit.MINUTES;

				Intrinsics.checkNotNullParameter(unit, "timeUnit");
				// Keeps up to 5 idle connections, each for up to 5 minutes, with cleanup run on
				// the shared TaskRunner.
				RealConnectionPool pool = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit);
				this.payload = pool;
			}
		} else {
			this.payload = new ArrayList();
		}
	}
}
