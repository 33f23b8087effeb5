/*
 * Combines many unrelated callbacks and small algorithms in one class; the int kind set by each
 * constructor decides which interface method or helper applies and what types target and extra
 * hold. Each method casts target and extra back to the types its matching constructor stored, so
 * it expects an instance built by that constructor. The Android and messaging parts log URL-load
 * failures, look up content-provider values through a shared static cache, manage marker files,
 * display messages, log impressions, read events from a local database and run a blocking campaign
 * fetch. The rest work on bit matrices and field polynomials: findBlackRunEnd feeds
 * crossCheckVertical and sizeScore, getGenerator feeds computeErrorCorrection, and kind 22
 * instances act as coefficient arrays with add, multiply and evaluate.
 */
package app.media.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;

import h9.j0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import app.task.a7_2;
import app.task.r3_2;

import q6.d0_2;

import qb.m0_2;

import r8.a1_2;
import r8.b0_2;
import r8.d1_2;
import r8.f1_2;
import r8.g1_2;
import r8.h1_2;
import r8.i1_2;
import r8.k1_2;
import r8.t0_2;
import r8.u0_2;
import r8.w0_2;
import r8.y0_2;
import r8.z0_2;

import app.background.a0_2;

import app.support.a2_2;
import app.support.g2_2;
import app.support.j2_2;
import app.support.z1_2;

import c.StringBuilders;

public class ResultRunnable implements j3.l_2.b_2, r3_2, y3.e_2, e5.a_2, g2_2, d0_2, FirebaseInAppMessagingDisplay, ec.a_2, ec.d_2,
        e5.f_2, e5.d_2 {

    // Selects which of the merged behaviours this instance performs; target and extra hold its arguments.
    public final int kind;
    public final Object target;
    /**
     * Not final because getBinaryBitmap fills it on first use for kind 19 instances.
     */
    public Object extra;

    /**
     * Kind 5 continuation: it returns the incoming task unchanged unless task.o() is true and
     * task.k() is a Bundle holding the key "google.messenger". In that case it starts a new
     * request with the stored bundle through helper.b and continues it with q, using Runnable::run
     * as the executor so the continuation runs on the completing thread.
     */
    @Override
    public Object f(e5.i_2 task) {
        d4.c_2 helper = (d4.c_2) target;
        Bundle requestBundle = (Bundle) extra;
        Objects.requireNonNull(helper);
        if (task.o()) {
            Bundle bundle = (Bundle) task.k();
            if ((bundle != null && bundle.containsKey("google.messenger") ? 1 : 0) != 0) {
                task = helper.b(requestBundle).q(Runnable::run, d4.s_2.a);
            }
        }
        return task;
    }

    /**
     * Kind 2 error callback: it logs the URL and the error text, then calls the stored holder's a
     * with null, so the waiting side receives no value rather than waiting on.
     */
    @Override
    public void a(a7_2 error) {
        String url = (String) target;
        String description = error.toString();
        int urlLength = String.valueOf(url).length();
        int descriptionLength = String.valueOf(description).length();
        // The capacity adds 21 for the fixed text, which is the 20 characters of "Failed to load
        // URL: " plus the newline. For example, a 10-character URL and a 30-character description
        // reserve 61 characters.
        j.n_2.r(new StringBuilder(urlLength + 21 + descriptionLength).append("Failed to load URL: ").append(url).append("\n")
                .append(description).toString());
        ((a0_2) extra).a(null);
    }

    /**
     * Kind 7 factory: it takes a Context from the first provider and an object from the second,
     * then builds k6.o_2 from both each time it is called.
     */
    @Override
    public Object e() {
        Context context = ((k6.i_2) (d0_2) target).e();
        Object provided = ((d0_2) extra).e();
        return new k6.o_2(context, (k6.p_2) provided);
    }


    /**
     * Kind 18: the task argument is ignored, and the intent fixed at construction is handed to the
     * listener's a.
     */
    @Override
    public void c(e5.i_2 result) {
        ((c9.e_2) target).a((Intent) extra);
    }

    /**
     * Kind 16: the string value and the stored message settings make an event through owner.a, the
     * event type is set to IMPRESSION_EVENT_TYPE, and the serialized bytes are passed to the
     * holder's g.
     */
    @Override
    public void d(Object value) {
        a1_2 owner = (a1_2) target;
        v8.h_2 settings = (v8.h_2) extra;
        String s = (String) value;
        a1_2.b_2 cacheHolder = owner.a;
        com.google.firebase.inappmessaging.c_2 eventType = com.google.firebase.inappmessaging.c_2.IMPRESSION_EVENT_TYPE;
        h9.w_2.a_2 eventBuilder = owner.a(settings, s);
        // Every write into a builder's i in this file follows a call to l(), and the built value
        // is read with j(); keep that order when adding fields.
        eventBuilder.l();
        g8.a_2.y((g8.a_2) eventBuilder.i, eventType);
        byte[] bytes = ((g8.a_2) eventBuilder.j()).e();
        ((q2.d_2) cacheHolder).g(bytes);
    }

    /**
     * Kind 9: this allows only one message at a time. The message and callbacks are stored on the
     * owner before owner.e(activity) runs, so that call can read them.
     */
    @Override
    public void displayMessage(v8.h_2 message, com.google.firebase.inappmessaging.e_2 callbacks) {
        j8.a_2 owner = (j8.a_2) target;
        Activity activity = (Activity) extra;
        // A non-null q means a message is already held, so the new trigger is logged and dropped
        // without touching the callbacks.
        if (owner.q != null) {
            j.q_2.j("Active FIAM exists. Skipping trigger");
            return;
        }
        Objects.requireNonNull(owner.h);
        owner.q = message;
        owner.r = callbacks;
        owner.e(activity);
    }

    /**
     * Kind 8: the marker lives in the directory returned by the store's o(), under the name kept
     * in target.
     */
    public File getMarkerFile() {
        return new File(((b4.v_2) extra).o(), (String) target);
    }

    /**
     * Returns true only when this call created the file. An existing file makes createNewFile
     * return false, and an IOException is logged with the marker name and also gives false.
     */
    public boolean createMarkerFile() {
        boolean createNewFile;
        try {
            createNewFile = getMarkerFile().createNewFile();
        } catch (IOException e1) {
            Log.e("FirebaseCrashlytics", StringBuilders.a("Error creating marker: ").append((String) target).toString(), e1);
            createNewFile = false;
        }
        return createNewFile;
    }

    /**
     * Kind 6 lookup of one key through the content provider at a2_2.a, backed by static caches in
     * a2_2 that all instances share. Hits, including cached nulls, return without a query. Misses
     * query the provider outside the lock and record the outcome with the version object read
     * before the query.
     */
    @Override
    public Object zza() {
        j2_2 owner = (j2_2) target;
        String key = (String) extra;
        ContentResolver contentResolver = ((Context) owner.i).getContentResolver();
        Uri contentUri = a2_2.a;
        Object version;
        // The lock covers only cache setup, invalidation and the hit check, so slow provider
        // queries do not block other callers.
        synchronized (a2_2.class) {
            // On first use the maps are created and a z1_2 observer is registered on the URI with
            // descendants included. The flag is cleared first so no stale invalidation is pending.
            if (a2_2.e == null) {
                a2_2.d.set(false);
                a2_2.e = new HashMap<>();
                a2_2.j = new Object();
                contentResolver.registerContentObserver(a2_2.a, true, new z1_2());
            } else if (a2_2.d.getAndSet(false)) {
                a2_2.e.clear();
                a2_2.f.clear();
                a2_2.g.clear();
                a2_2.h.clear();
                a2_2.i.clear();
                a2_2.j = new Object();
            }
            version = a2_2.j;
            // containsKey rather than a null test, so a key already known to have no value still
            // counts as a hit and skips the query.
            if (a2_2.e.containsKey(key)) {
                String cached = (String) a2_2.e.get(key);
                return cached == null ? null : cached;
            }
            int length = a2_2.k.length;
        }
        // The key is passed as the only selection argument, with no selection string of its own.
        Cursor cursor = contentResolver.query(a2_2.a, null, null, new String[]{key}, null);
        if (cursor != null) {
            try {
                String string;
                // An empty result is recorded as null for the key, so later calls hit the cache
                // instead of querying again.
                if (!cursor.moveToFirst()) {
                    a2_2.a(version, key, null);
                } else {
                    // The value is read from the second column of the first row; only that row is
                    // used.
                    string = cursor.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    a2_2.a(version, key, string);
                    return string;
                }
            } finally {
                cursor.close();
            }
        }

        // A null cursor returns null without recording anything, so the next call queries again.
        return null;
    }

    /**
     * Runnable side of kinds 10, 11 and 13, chosen by kind; every other kind falls to the default
     * branch.
     */
    @Override
    public void run() {
        switch (this.kind) {
            // Kind 10 stores the fetched response in the owner's d field.
            case 10:
                ((r8.f_2) target).d = (g9.e_2) extra;
                return;
            case 11: {
                r8.r_2 owner = (r8.r_2) target;
                v8.a_2 settings = (v8.a_2) extra;
                a1_2 metricsLogger = owner.f;
                v8.h_2 message = owner.h;
                Objects.requireNonNull(metricsLogger);
                // When the message's b.c is false, an id request is started with a j2_2
                // continuation and a "fiam_action" event is logged. Listeners are notified in
                // either case.
                if (!message.b.c) {
                    metricsLogger.c_4.getId().e(new j2_2(metricsLogger, message));
                    metricsLogger.c(message, "fiam_action", true);
                }
                // Each registered listener gets its own task on the shared r8.j_2.f pool, so
                // listener work runs off this thread and in no set order.
                for (r8.j_2.a_2 listener : metricsLogger.f.a.values()) {
                    ThreadPoolExecutor listenerExecutor = r8.j_2.f;
                    Objects.requireNonNull(listener);
                    listenerExecutor.execute(new v3.t0_2(listener, message, settings));
                }
                return;
            }
            // Kind 13 passes the stored request to owner.b.
            default: {
                b0_2 owner = (b0_2) this.target;
                g9.b_2 settings = (g9.b_2) extra;
                g9.b_2 defaultRequest = b0_2.c;
                owner.b(settings);
                return;
            }
        }
    }

    /**
     * Function side of kinds 1, 12, 14, 15 and 17, chosen by kind; every other kind lands in the
     * default branch.
     */
    @Override
    public Object b(Object input) {
        // Any throwable from a branch, checked ones included, is rethrown unchanged through
        // sneakyThrow, so this method declares no exceptions.
        try {
            switch (this.kind) {
                // Kind 1 loads events for one context from the "events" table, attaches their rows
                // from "event_metadata", and returns the list.
                case 1: {
                    j3.l_2 store = (j3.l_2) this.target;
                    e3.i_2 context = (e3.i_2) this.extra;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    b3.b_2 logger = j3.l_2.l;
                    Objects.requireNonNull(store);
                    ArrayList list = new ArrayList();
                    // A null context id skips the events query, so the list stays empty and only
                    // the metadata query still runs.
                    Long contextId = store.E(database, context);
                    if (contextId != null) {
                        // The last argument is the row limit, taken from store.k.c() as a string.
                        Cursor cursor = database.query("events",
                                new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms",
                                        "payload_encoding", "payload", "code", "inline"}, "context_id = ?",
                                new String[]{contextId.toString()}, null, null, null,
                                String.valueOf(store.k.c()));
                        j3.l_2.e0(cursor, new c1.s_2(store, list, context));
                    }
                    HashMap map = new HashMap();
                    // Builds the id list inline. For events 4, 7 and 9 the clause is "event_id IN
                    // (4,7,9)"; with no events it becomes "event_id IN ()".
                    StringBuilder builder = new StringBuilder("event_id IN (");
                    int i;
                    for (i = 0; i < list.size(); i++) {
                        builder.append(((j3.h_2) list.get(i)).b());
                        if (i < list.size() - 1) {
                            builder.append(',');
                        }
                    }
                    builder.append(')');
                    Cursor cursor = database.query("event_metadata",
                            new String[]{"event_id", "name", "value"}, builder.toString(), null,
                            null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            long eventId = cursor.getLong(0);
                            // Metadata rows are grouped into one set per event id. The sets hold
                            // j3.l_2.c_2 values built from the name and value columns.
                            Set set = (Set) map.get(eventId);
                            if (set == null) {
                                set = new HashSet();
                                map.put(eventId, set);
                            }
                            set.add(new j3.l_2.c_2(cursor.getString(1), cursor.getString(2), null));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Events without metadata stay as loaded. Each event with metadata is rebuilt
                    // with every name/value pair added, keeping its id and context.
                    ListIterator iterator = list.listIterator();
                    while (iterator.hasNext()) {
                        j3.h_2 eventRecord = (j3.h_2) iterator.next();
                        if (!map.containsKey(eventRecord.b())) {
                            continue;
                        }
                        e3.f_2.a_2 eventBuilder = eventRecord.a().i();
                        for (j3.l_2.c_2 metadata : (Set<j3.l_2.c_2>) map.get(eventRecord.b())) {
                            eventBuilder.a(metadata.a, metadata.b);
                        }
                        long eventIdValue = eventRecord.b();
                        e3.i_2 eventContext = eventRecord.c();
                        e3.f_2 eventBuilt = eventBuilder.b();
                        // iterator.set replaces the entry in place, so the list keeps its query
                        // order and size.
                        iterator.set(new j3.b_2(eventIdValue, eventContext, eventBuilt));
                    }
                    return list;
                }
                // Kind 12 copies the incoming request, adds the stored settings through g9.b_2.x,
                // writes the result with store.a.b, and chains a j2_2 continuation holding the
                // same built value.
                case 12: {
                    b0_2 store = (b0_2) target;
                    g9.a_2 settings = (g9.a_2) this.extra;
                    g9.b_2 request = (g9.b_2) input;
                    g9.b_2 defaultRequest = b0_2.c;
                    h9.w_2.a_2 builder = g9.b_2.B(request);
                    builder.l();
                    g9.b_2.x((g9.b_2) builder.i, settings);
                    g9.b_2 built = (g9.b_2) builder.j();
                    return store.a.b(built).d(new j2_2(store, built));
                }
                // Kind 14 returns a pipeline object chosen by the event name; building it does no
                // work yet.
                case 14: {
                    w0_2 owner = (w0_2) target;
                    String eventName = (String) extra;
                    f9.c_2 arg = (f9.c_2) input;
                    Objects.requireNonNull(owner);
                    zb.h_2 result;
                    // The long chain is used only when arg.A() is false and the event is exactly
                    // "ON_FOREGROUND". Any other event, or A() true, goes straight to the lc.m_2
                    // wrapper.
                    if (!arg.A() && eventName.equals("ON_FOREGROUND")) {
                        k1_2 helper = owner.h;
                        v8.m_2 settingsHolder = owner.i;
                        zb.h_2 first = helper.a();
                        zb.h_2 second = zb.h_2.i(g1_2.y());
                        // The chain is built from the inside out: each stage wraps the previous
                        // one. helper.a() and a source made from g1_2.y() come first, and
                        // p1.q_2(arg) is the outermost mapping.
                        lc.t_2 limitsSource = new lc.t_2(first, second);
                        i1_2 fileNames = new i1_2(helper, settingsHolder, 0);
                        lc.n_2 limitsChecked = new lc.n_2(limitsSource, fileNames);
                        h1_2 limitTest = new h1_2(helper, settingsHolder, 1);
                        lc.e_2 filteredLimits = new lc.e_2(limitsChecked, limitTest);
                        lc.l_2 limitsSingle = new lc.l_2(filteredLimits);
                        t0_2 resultMapper = t0_2.h;
                        nc.b_2 mapped = new nc.b_2(limitsSingle, resultMapper);
                        // Boolean.FALSE is the fallback value that nc.d_2 takes through the g_2
                        // supplier.
                        Boolean fallbackValue = Boolean.FALSE;
                        Objects.requireNonNull(fallbackValue, "value is null");
                        nc.c_2 fallback = new nc.c_2(fallbackValue);
                        gc.a_2.g_2 fallbackSupplier = new gc.a_2.g_2(fallback);
                        nc.d_2 withFallback = new nc.d_2(mapped, fallbackSupplier);
                        u0_2 filterPredicate = u0_2.h;
                        lc.f_2 filtered = new lc.f_2(withFallback, filterPredicate);
                        p1.q_2 toCampaign = new p1.q_2(arg);
                        result = new lc.n_2(filtered, toCampaign);
                    } else {
                        result = new lc.m_2(arg);
                    }
                    return result;
                }
                // Kind 15 builds a campaign request and makes a blocking unary call with a
                // 30-second deadline. The response's z() expiry is then kept only if it falls in a
                // fixed window.
                case 15: {
                    w0_2 owner = (w0_2) target;
                    g9.b_2 settings = (g9.b_2) extra;
                    y0_2 installationResult = (y0_2) input;
                    r8.c_2 apiClient = owner.e;
                    Objects.requireNonNull(apiClient);
                    z0_2.e("Fetching campaigns from service.");
                    d1_2 providerInstaller = apiClient.e;
                    Objects.requireNonNull(providerInstaller);
                    // A failure in a5.a_2.a is printed and ignored, and the fetch continues
                    // anyway.
                    try {
                        a5.a_2.a(providerInstaller.a);
                    } catch (e4.g_2 | e4.h_2 installError) {
                        installError.printStackTrace();
                    }
                    r8.v_2 stub = apiClient.a.get();
                    h9.w_2.a_2 requestBuilder = g9.d_2.C();
                    c7.c_2 firebaseApp = apiClient.b;
                    // a() is called on the app object before its c options are read, both here and
                    // for the app id.
                    firebaseApp.a();
                    String projectNumber = firebaseApp.c.e;
                    requestBuilder.l();
                    g9.d_2.x((g9.d_2) requestBuilder.i, projectNumber);
                    List<g9.a_2> list = settings.y();
                    requestBuilder.l();
                    g9.d_2.y((g9.d_2) requestBuilder.i, list);
                    h9.w_2.a_2 clientInfoBuilder = b7.b_2.B();
                    String s = String.valueOf(Build.VERSION.SDK_INT);
                    clientInfoBuilder.l();
                    b7.b_2.z((b7.b_2) clientInfoBuilder.i, s);
                    String s1 = Locale.getDefault().toString();
                    clientInfoBuilder.l();
                    b7.b_2.A((b7.b_2) clientInfoBuilder.i, s1);
                    String id = TimeZone.getDefault().getID();
                    clientInfoBuilder.l();
                    b7.b_2.y((b7.b_2) clientInfoBuilder.i, id);
                    String versionName;
                    try {
                        versionName = apiClient.c.getPackageManager().getPackageInfo(apiClient.c.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e7) {
                        Log.e("FIAM.Headless",
                                StringBuilders.a("Error finding versionName : ").append(e7.getMessage()).toString());
                        versionName = null;
                    }
                    // The version name is set only when it was found and is not empty. A missing
                    // package leaves the field unset.
                    if (!TextUtils.isEmpty(versionName)) {
                        clientInfoBuilder.l();
                        b7.b_2.x((b7.b_2) clientInfoBuilder.i, versionName);
                    }
                    b7.b_2 clientInfo = (b7.b_2) clientInfoBuilder.j();
                    requestBuilder.l();
                    g9.d_2.z((g9.d_2) requestBuilder.i, clientInfo);
                    h9.w_2.a_2 appInfoBuilder = g9.c_2.A();
                    c7.c_2 app = apiClient.b;
                    app.a();
                    String appId = app.c.b;
                    appInfoBuilder.l();
                    g9.c_2.x((g9.c_2) appInfoBuilder.i, appId);
                    String s2 = installationResult.a();
                    appInfoBuilder.l();
                    g9.c_2.y((g9.c_2) appInfoBuilder.i, s2);
                    String s3 = installationResult.b().a();
                    appInfoBuilder.l();
                    g9.c_2.z((g9.c_2) appInfoBuilder.i, s3);
                    g9.c_2 appInfo = (g9.c_2) appInfoBuilder.j();
                    requestBuilder.l();
                    g9.d_2.A((g9.d_2) requestBuilder.i, appInfo);
                    g9.d_2 request = (g9.d_2) requestBuilder.j();
                    wb.b_2 blockingStub = stub.a;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    qb.c_2 channel = blockingStub.a;
                    qb.b_2 callOptions = blockingStub.b;
                    Objects.requireNonNull(callOptions);
                    qb.q_2.b_2 ticker = qb.q_2.k;
                    Objects.requireNonNull(unit, "units");
                    // The deadline is 30000 milliseconds, converted to nanoseconds, and it lives
                    // on a copy of the stub's call options so the stub's own options stay
                    // unchanged.
                    qb.q_2 deadline = new qb.q_2(ticker, unit.toNanos(30000L), true);
                    qb.b_2 deadlineOptions = new qb.b_2(callOptions);
                    deadlineOptions.a = deadline;
                    j.k_2.l(channel, "channel");
                    j.k_2.l(deadlineOptions, "callOptions");
                    m0_2<g9.d_2, g9.e_2> method = g9.g_2.a;
                    // Double-checked creation: the method descriptor is built once under the class
                    // lock and then reused from the static field.
                    if (method == null) {
                        synchronized (g9.g_2.class) {
                            method = g9.g_2.a;
                            if (method == null) {
                                m0_2.c_2 methodType = m0_2.c_2.UNARY;
                                String fullMethodName = m0_2.a("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                        "FetchEligibleCampaigns");
                                g9.d_2 defaultRequest = g9.d_2.B();
                                h9.o_2 registry = vb.b_2.a;
                                vb.b_2.a_2 requestMarshaller = new vb.b_2.a_2(defaultRequest);
                                g9.e_2 defaultResponse = g9.e_2.y();
                                vb.b_2.a_2 responseMarshaller = new vb.b_2.a_2(defaultResponse);
                                method = new m0_2(methodType, fullMethodName, requestMarshaller, responseMarshaller, null, false, false, true, null);
                                g9.g_2.a = method;
                            }
                        }
                    }
                    Logger clientLogger = wb.c_2.a;
                    wb.c_2.c_3 executor = new wb.c_2.c_3();
                    Objects.requireNonNull(deadlineOptions);
                    // A second copy of the options carries the executor, so the call's callbacks
                    // run on executor, and executor.h() drains them on this thread.
                    qb.b_2 executorOptions = new qb.b_2(deadlineOptions);
                    executorOptions.b = executor;
                    qb.e_2 call = channel.h(method, executorOptions);
                    // An interruption cancels the call and is restored on the thread once the call ends.
                    boolean interrupted = false;
                    Object response;
                    try {
                        // The loop runs queued callback work until the future completes. An
                        // interruption only cancels the call; the loop keeps going until the
                        // future finishes.
                        z6.c_2 future = wb.c_2.b(call, request);
                        while (!((z6.a_2) future).isDone()) {
                            try {
                                executor.h();
                            } catch (InterruptedException interruption) {
                                interrupted = true;
                                call.a("Thread interrupted", interruption);
                            }
                        }
                        response = wb.c_2.c(future);
                    } catch (RuntimeException | Error callError) {
                        // Cancels the call and throws the failure.
                        wb.c_2.a(call, callError);
                        throw null;
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    g9.e_2 fetchResponse = (g9.e_2) response;
                    long expiration = fetchResponse.z();
                    long now = apiClient.d.a();
                    // Keeps the expiry when it is at least one minute and at most three days after
                    // now. For example, with now = 0, a z() of 30,000 is too early, 172,800,000
                    // (two days) is kept, and 300,000,000 is too late.
                    if (expiration >= TimeUnit.MINUTES.toMillis(1L) + now) {
                        long expirationAgain = fetchResponse.z();
                        long nowAgain = apiClient.d.a();
                        if (expirationAgain <= TimeUnit.DAYS.toMillis(3L) + nowAgain) {
                            return fetchResponse;
                        }
                    }
                    // An expiry outside the window is replaced by now plus one day, which is
                    // 86,400,000 ms ahead.
                    h9.w_2.a_2 responseBuilder = (g9.e_2.b_2) fetchResponse.c();
                    long currentTime = apiClient.d.a();
                    long l = TimeUnit.DAYS.toMillis(1L) + currentTime;
                    responseBuilder.l();
                    g9.e_2.x((g9.e_2) responseBuilder.i, l);
                    fetchResponse = (g9.e_2) responseBuilder.j();
                    return fetchResponse;
                }
                // Kind 17 returns a copy of the owner's limits in which the entry keyed by
                // settingsHolder.b() is the input counter with C() raised by one. For example, C()
                // = 2 is stored as 3. f1_2.y is also applied to the counter copy first.
                default: {
                    g1_2 owner = (g1_2) target;
                    v8.m_2 settingsHolder = (v8.m_2) this.extra;
                    f1_2 counter = (f1_2) input;
                    g1_2 defaultLimits = k1_2.d;
                    h9.w_2.a_2 counterBuilder = f1_2.E(counter);
                    counterBuilder.l();
                    f1_2.y((f1_2) counterBuilder.i);
                    long l = counter.C() + 1L;
                    counterBuilder.l();
                    f1_2.x((f1_2) counterBuilder.i, l);
                    f1_2 updatedCounter = (f1_2) counterBuilder.j();
                    h9.w_2.a_2 limitsBuilder = g1_2.A(owner);
                    // A null key fails here with NullPointerException before the map is touched.
                    String s = settingsHolder.b();
                    Objects.requireNonNull(s);
                    limitsBuilder.l();
                    ((j0_2) g1_2.x((g1_2) limitsBuilder.i)).put(s, updatedCounter);
                    return (g1_2) limitsBuilder.j();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Kind-only constructor: kind 21 gets four int counters and a buffer for decodeDigits. Every
     * other kind gets an empty concurrent map and a zero AtomicInteger.
     */
    public ResultRunnable(int kind) {
        this.kind = kind;
        if (kind != 21) {
            target = new ConcurrentHashMap<>();
            extra = new AtomicInteger(0);
            return;
        }
        // Kind 21 keeps digit counters and a text buffer.
        target = new int[4];
        extra = new StringBuilder();
    }

    public ResultRunnable(j2_2 owner, String key) {
        kind = 6;
        target = owner;
        this.extra = key;
    }

    public ResultRunnable(String s, a0_2 valueHolder) {
        kind = 2;
        target = s;
        this.extra = valueHolder;
    }

    public ResultRunnable(a1_2 owner, v8.h_2 settings) {
        kind = 16;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(w0_2 owner, String eventName) {
        kind = 14;
        target = owner;
        this.extra = eventName;
    }

    public ResultRunnable(w0_2 owner, g9.b_2 settings) {
        kind = 15;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(b0_2 owner, g9.b_2 settings) {
        kind = 13;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(b0_2 owner, g9.a_2 settings) {
        kind = 12;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(r8.r_2 owner, v8.a_2 settings) {
        kind = 11;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(r8.f_2 owner, g9.e_2 value) {
        kind = 10;
        target = owner;
        this.extra = value;
    }

    public ResultRunnable(g1_2 owner, v8.m_2 settings) {
        kind = 17;
        target = owner;
        this.extra = settings;
    }

    public ResultRunnable(j3.l_2 store, e3.i_2 context) {
        kind = 1;
        target = store;
        this.extra = context;
    }

    public ResultRunnable(d0_2 first, d0_2 second) {
        kind = 7;
        target = first;
        this.extra = second;
    }

    public ResultRunnable(c9.e_2 listener, Intent intent) {
        kind = 18;
        target = listener;
        this.extra = intent;
    }

    public ResultRunnable(d4.c_2 helper, Bundle bundle) {
        kind = 5;
        target = helper;
        this.extra = bundle;
    }

    public ResultRunnable(String name, b4.v_2 fileStore) {
        kind = 8;
        target = name;
        this.extra = fileStore;
    }

    public ResultRunnable(j8.a_2 display, Activity activity) {
        kind = 9;
        target = display;
        this.extra = activity;
    }

    public ResultRunnable(CustomEventAdapter customEventAdapter, x3.t_2 listener) {
        kind = 4;
        target = customEventAdapter;
        this.extra = listener;
    }

    /**
     * Kind 20: the generator list starts holding only the degree-0 polynomial {1}, which
     * getGenerator extends.
     */
    public ResultRunnable(r9.a_2 field) {
        kind = 20;
        this.target = field;
        List list = new ArrayList();
        this.extra = list;
        list.add(new r9.b_2(field, new int[]{1}));
    }

    /**
     * Kind 19: the binarizer is required, and extra starts null so getBinaryBitmap computes the
     * matrix only when first asked.
     */
    public ResultRunnable(n2.l_2 binarizer) {
        kind = 19;
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        } else {
            this.target = binarizer;
        }
    }

    /**
     * Kind 23: only the matrix is stored, and the line-walk and pattern-search methods read it.
     */
    public ResultRunnable(q9.b_2 matrix) {
        kind = 23;
        this.target = matrix;
    }

    /**
     * Kind 22 polynomial, with coefficients stored highest degree first. Leading zeros are
     * stripped, so {0,0,3,5} becomes {3,5} (degree 1) and {0,0} becomes {0}. An empty array is
     * rejected.
     */
    public ResultRunnable(fa.a_2 field, int[] coefficients) {
        kind = 22;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.target = field;
            int length = coefficients.length;
            if (length > 1 && coefficients[0] == 0) {
                int firstNonZero;
                for(firstNonZero = 1; firstNonZero < length && coefficients[firstNonZero] == 0; ++firstNonZero) {
                }

                if (firstNonZero == length) {
                    this.extra = new int[]{0};
                } else {
                    this.extra = new int[length - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.extra, 0, ((int[])extra).length);
                }
            } else {
                // Without leading zeros the caller's array itself is kept, so later writes to it
                // change this polynomial.
                this.extra = coefficients;
            }

        }
    }

    /**
     * Measures a run from (fromX, fromY) toward (toX, toY), then along the mirror-image line away
     * from the target. The mirror end is clipped to the matrix by scaling both axes, and the two
     * runs are added less 1.0 because both walks start from the same point.
     */
    public float crossCheckVertical(int fromX, int fromY, int toX, int toY) {
        float result = this.findBlackRunEnd(fromX, fromY, toX, toY);
        int otherToX = 0;
        float scale;
        // Mirror x is fromX minus the x span. For example, fromX = 10 and toX = 30 give −10, which
        // is off the left edge, so scale = 10/20 = 0.5 and x clamps to 0. Past the right edge, h
        // bounds it the same way.
        if ((otherToX = fromX - (toX - fromX)) < 0) {
            scale = (float) fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else {
            Object matrix = target;
            if (otherToX >= ((q9.b_2) matrix).h) {
                scale = (float) (((q9.b_2) matrix).h - 1 - fromX) / (float) (otherToX - fromX);
                otherToX = ((q9.b_2) matrix).h - 1;
            } else {
                scale = 1.0F;
            }
        }
        float fromYValue = (float) fromY;
        // The y span is shortened by the same x scale, so the mirrored line keeps its slope.
        // Values past 0 or i − 1 are clamped in turn with scaleY.
        int otherToY = (int) (fromYValue - (float) (toY - fromY) * scale);
        float scaleY;
        if (otherToY < 0) {
            scaleY = fromYValue / (float) (fromY - otherToY);
            otherToY = 0;
        } else {
            Object matrix = target;
            if (otherToY >= ((q9.b_2) matrix).i) {
                scaleY = (float) (((q9.b_2) matrix).i - 1 - fromY) / (float) (otherToY - fromY);
                otherToY = ((q9.b_2) matrix).i - 1;
            } else {
                scaleY = 1.0F;
            }
        }
        // The x offset is scaled again by scaleY so that clamping y does not bend the line's
        // direction.
        return this.findBlackRunEnd(fromX, fromY, (int) ((float) (otherToX - fromX) * scaleY + (float) fromX), otherToY) + result - 1.0F;
    }

    // Walks a line through the matrix and measures the black-white-black run from its start.
    public float findBlackRunEnd(int fromX, int fromY, int toX, int toY) {
        // Steep lines swap axes so the loop always steps one unit along the longer axis; realX and
        // realY swap them back for each pixel test.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int fromA;
        int toA;
        int fromB;
        int toB;
        if (steep) {
            fromA = fromY;
            toA = toY;
            fromB = fromX;
            toB = toX;
        } else {
            fromA = fromX;
            toA = toX;
            fromB = fromY;
            toB = toY;
        }
        int dx = Math.abs(toA - fromA);
        int dy = Math.abs(toB - fromB);
        // Bresenham error term: starting at −dx/2 rounds the minor axis toward the ideal line.
        // Each step adds dy, and when the error turns positive the minor coordinate moves one step
        // and dx is taken back.
        int error = -dx / 2;
        int yStep = -1;
        int xStep;
        if (fromA < toA) {
            xStep = 1;
        } else {
            xStep = -1;
        }
        if (fromB < toB) {
            yStep = 1;
        }
        // One past the end point, so the end pixel itself is tested.
        int xLimit = toA + xStep;
        int y = fromB;
        int state = 0;
        for (int x = fromA; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // The state moves 0→1 at the first pixel where b is false, 1→2 at the next pixel where
            // b is true, and in state 2 the next false pixel stops the walk. That pixel's x5.l_2.g
            // value against the start is returned.
            if ((state == 1) == ((q9.b_2) target).b(realX, realY)) {
                if (state == 2) {
                    return x5.l_2.g(x, y, fromA, fromB);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Reaching toB on the minor axis ends the walk early rather than stepping past the
                // line's end.
                if (y == toB) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // Still in state 2 at the end of the line, the result is measured to the line's end; any
        // earlier state gives NaN.
        if (state == 2) {
            return x5.l_2.g(xLimit, toB, fromA, fromB);
        }
        return Float.NaN;
    }

    /**
     * The generator list is a cache indexed by degree. Missing degrees are built in order, each as
     * the previous generator times a two-term polynomial whose coefficients are 1 and entry i − 1
     * + field.g of field.a. For example, from the starting list {degree 0}, getGenerator(2)
     * appends degrees 1 and 2.
     */
    public r9.b_2 getGenerator(int degree) {
        if (degree >= ((List) extra).size()) {
            List list = (List) extra;
            r9.b_2 lastGenerator = (r9.b_2) list.get(list.size() - 1);

            for (int i = ((List) extra).size(); i <= degree; ++i) {
                r9.a_2 field = (r9.a_2) this.target;
                int[] coefficients = new int[2];
                coefficients[0] = 1;
                int index = i - 1 + field.g;
                coefficients[1] = field.a[index];
                lastGenerator = lastGenerator.g(new r9.b_2(field, coefficients));
                ((List) extra).add(lastGenerator);
            }
        }

        return (r9.b_2) ((List) extra).get(degree);
    }

    /**
     * Averages the run widths measured both ways between two points. If one is NaN the other is
     * divided by 7, otherwise the sum is divided by 14. For example, 70 and 56 give 126/14 = 9.
     */
    public float sizeScore(i9.q_2 pattern, i9.q_2 otherPattern) {
        float forward = this.crossCheckVertical((int) pattern.a, (int) pattern.b, (int) otherPattern.a, (int) otherPattern.b);
        float backward = this.crossCheckVertical((int) otherPattern.a, (int) otherPattern.b, (int) pattern.a, (int) pattern.b);
        return Float.isNaN(forward) ? backward / 7.0F : (Float.isNaN(backward) ? forward / 7.0F : (forward + backward) / 14.0F);
    }

    /**
     * Reads two digits starting at startRange[1] and appends them to stringBuilder, then checks
     * that their value mod 4 equals the parity bits collected. It returns the offset after the
     * second digit. Failures throw i9.k_2.j.
     */
    public int decodeDigits(q9.a_2 row, int[] startRange, StringBuilder stringBuilder) throws i9.k_2 {
        int[] counters = (int[]) target;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.i;
        int rowOffset = startRange[1];
        int parityBits = 0;

        // The counters are zeroed first, and their sum after each match is added to the offset to
        // step past that digit. The loop stops early if the row's end i is reached.
        for (int count = 0; count < 2 && rowOffset < end; ++count) {
            int bestMatch = z9.s_2.k(row, counters, rowOffset, z9.s_2.h);
            stringBuilder.append((char) (48 + bestMatch % 10));
            int rowOffset1 = rowOffset;

            for (int counter : counters) {
                rowOffset1 += counter;
            }

            if (bestMatch >= 10) {
                // Matches of 10 or more set a parity bit: 2 for the first digit, 1 for the second.
                // Only match mod 10 is appended as the digit.
                parityBits |= 1 << 1 - count;
            }

            // Between the digits, the next start comes from row.f and then row.g applied to the
            // first digit's end. The second digit's end is returned as it is.
            if (count != 1) {
                rowOffset = row.g(row.f(rowOffset1));
            } else {
                rowOffset = rowOffset1;
            }
        }

        // For example, "12" has 12 mod 4 = 0, so neither match may be 10 or more, while "13" needs
        // only the second one to be. Fewer than two digits also fails.
        if (stringBuilder.length() != 2) {
            throw i9.k_2.j;
        } else if (Integer.parseInt(stringBuilder.toString()) % 4 != parityBits) {
            throw i9.k_2.j;
        } else {
            return rowOffset;
        }
    }

    /**
     * Fills the last ecBytes entries of toEncode with the remainder of the data polynomial,
     * shifted up by ecBytes, divided by the generator of degree ecBytes. The data entries are left
     * as they are.
     */
    public void computeErrorCorrection(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        } else {
            // Both parts must be non-empty. For example, length 10 with ecBytes 4 leaves 6 data
            // entries, while length 4 with ecBytes 4 is rejected.
            int dataBytes = toEncode.length - ecBytes;
            if (dataBytes <= 0) {
                throw new IllegalArgumentException("No data bytes provided");
            } else {
                r9.b_2 generator = this.getGenerator(ecBytes);
                int[] infoCoefficients = new int[dataBytes];
                System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
                // h shifts the data polynomial up by ecBytes with factor 1, making room for the
                // check terms; the same method forms each division term below.
                r9.b_2 info = (new r9.b_2((r9.a_2) this.target, infoCoefficients)).h(ecBytes, 1);
                if (!info.a.equals(generator.a)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                } else if (generator.e()) {
                    throw new IllegalArgumentException("Divide by 0");
                } else {
                    r9.b_2 quotient = info.a.c;
                    int leadingTerm = generator.c(generator.d());
                    int inverseLeadingTerm = info.a.b(leadingTerm);

                    r9.b_2 remainder;
                    r9.b_2 term;
                    // Long division: each pass scales and shifts the generator to match the
                    // remainder's leading coefficient, then combines that term into the remainder
                    // with a. The loop runs while the remainder is non-zero and its degree is at
                    // least the generator's.
                    for (remainder = info; remainder.d() >= generator.d() && !remainder.e(); remainder = remainder.a(term)) {
                        int degreeDifference = remainder.d() - generator.d();
                        int scale = info.a.c(remainder.c(remainder.d()), inverseLeadingTerm);
                        term = generator.h(degreeDifference, scale);
                        quotient = quotient.a(info.a.a(degreeDifference, scale));
                    }

                    // Only the remainder's coefficients are written back; the quotient is not
                    // used.
                    int[] coefficients = (new r9.b_2[]{quotient, remainder})[1].b;
                    // A short remainder is left-padded with zeros. For example, with 6 data
                    // entries, ecBytes 4 and a 3-coefficient remainder, index 6 gets 0 and indexes
                    // 7–9 get the remainder.
                    int zeroCount = ecBytes - coefficients.length;

                    for (int i = 0; i < zeroCount; ++i) {
                        toEncode[dataBytes + i] = 0;
                    }

                    System.arraycopy(coefficients, 0, toEncode, dataBytes + zeroCount, coefficients.length);
                }
            }
        }
    }

    /**
     * Checking only the leading coefficient is enough because the constructor strips leading
     * zeros, so only {0} starts with zero.
     */
    public boolean isZero() {
        return ((int[]) this.extra)[0] == 0;
    }

    public int getDegree() {
        return ((int[]) this.extra).length - 1;
    }

    /**
     * Coefficients are stored highest degree first, so for {3,5} degree 0 reads 5 and degree 1
     * reads 3.
     */
    public int getCoefficient(int degree) {
        return ((int[]) this.extra)[((int[]) this.extra).length - 1 - degree];
    }

    /**
     * Adds term by term through the field's a, aligning the low-degree ends. For example, {1,2,3}
     * and {4,5} give {1, a(4,2), a(5,3)}. A zero operand returns the other instance itself, not a
     * copy.
     */
    public ResultRunnable add2(ResultRunnable other) {
        if (!((fa.a_2) target).equals((fa.a_2) other.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] larger = (int[]) this.extra;
            int[] smaller = (int[]) other.extra;
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }

            int[] sumDiff = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sumDiff, 0, lengthDiff);

            for (int i = lengthDiff; i < larger.length; ++i) {
                sumDiff[i] = ((fa.a_2) this.target).a(smaller[i - lengthDiff], larger[i]);
            }

            return new ResultRunnable((fa.a_2) target, sumDiff);
        }
    }

    /**
     * Adds the negation of other. A zero other returns this unchanged.
     */
    public ResultRunnable subtract(ResultRunnable other) {
        if (!((fa.a_2) this.target).equals((fa.a_2) other.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else {
            return other.isZero() ? this : this.add2(other.negate());
        }
    }

    /**
     * Schoolbook product: each pair of terms is multiplied with the field's d and summed into slot
     * i + j with a, giving length m + n − 1. For example, two 2-term polynomials give 3 terms. A
     * zero operand returns the field's c.
     */
    public ResultRunnable multiply(ResultRunnable other) {
        if (!((fa.a_2) target).equals((fa.a_2) other.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (!isZero() && !other.isZero()) {
            int[] coefficients = (int[]) this.extra;
            int[] otherCoefficients = (int[]) other.extra;
            int[] product = new int[coefficients.length + otherCoefficients.length - 1];

            for (int i = 0; i < coefficients.length; i++) {
                int aCoeff = coefficients[i];
                for (int j = 0; j < otherCoefficients.length; j++) {
                    product[i + j] = ((fa.a_2) target).a(product[i + j],
                            ((fa.a_2) target).d(aCoeff, otherCoefficients[j]));
                }
            }
            return new ResultRunnable((fa.a_2) target, product);
        } else {
            return ((fa.a_2) target).c;
        }
    }

    /**
     * Each coefficient becomes the field's e(0, c); the result has the same length, and leading
     * zeros are stripped by the constructor.
     */
    public ResultRunnable negate() {
        int[] coefficients = (int[]) this.extra;
        int[] negation = new int[coefficients.length];

        for (int i = 0; i < coefficients.length; i++) {
            negation[i] = ((fa.a_2) this.target).e(0, ((int[]) this.extra)[i]);
        }
        return new ResultRunnable((fa.a_2) target, negation);
    }

    /**
     * Point 0 returns the constant term and point 1 combines all coefficients with a. Any other
     * point uses Horner's scheme.
     */
    public int evaluateAt(int point) {
        if (point == 0) {
            return getCoefficient(0);
        } else {
            int result;
            if (point == 1) {
                result = 0;
                int[] coefficients = (int[]) this.extra;
                int length = coefficients.length;

                for (int index = 0; index < length; ++index) {
                    int coefficient = coefficients[index];
                    result = ((fa.a_2) this.target).a(result, coefficient);
                }

                return result;
            } else {
                result = ((int[]) this.extra)[0];
                int length = ((int[]) this.extra).length;

                // Horner's scheme from the highest term down: result = a(d(point, result), next).
                // For example, {3,5} at 2 is a(d(2,3), 5).
                for (int index = 1; index < length; ++index) {
                    result = ((fa.a_2) this.target).a(((fa.a_2) this.target).d(point, result), ((int[]) this.extra)[index]);
                }

                return result;
            }
        }
    }

    /**
     * Multiplies every coefficient by scalar with the field's d. Scalar 0 returns the field's c
     * and scalar 1 returns this.
     */
    public ResultRunnable degreeTerm(int scalar) {
        if (scalar == 0) {
            return ((fa.a_2) target).c;
        } else if (scalar == 1) {
            return this;
        } else {
            int[] scaled = new int[((int[]) this.extra).length];

            for (int i = 0; i < scaled.length; ++i) {
                scaled[i] = ((fa.a_2) this.target).d(((int[]) this.extra)[i], scalar);
            }
            return new ResultRunnable((fa.a_2) this.target, scaled);
        }
    }

    /**
     * Searches a square window around (allowX, allowY) for a ka.a_2 pattern. Rows are scanned from
     * the middle outward, counting runs as false/true/false. The first match confirmed by finder.c
     * is returned; otherwise the first entry of finder.b is returned if there is one, else
     * i9.k_2.j is thrown.
     */
    public ka.a_2 findAlignmentPattern(float moduleSize, int allowX, int allowY, float allowanceFactor) throws i9.k_2 {
        // The half-width is allowanceFactor × moduleSize, clamped to the matrix. For example,
        // moduleSize 4 and factor 4 give 16, so allowX = 10 spans from 0 to min(h − 1, 26).
        int allowance = (int) (allowanceFactor * moduleSize);
        int leftX = Math.max(0, allowX - allowance);
        int rightX = Math.min(((q9.b_2) target).h - 1, allowX + allowance);

        int width = rightX - leftX;
        float minSize = 3.0F * moduleSize;
        // A window narrower or shorter than three modules cannot hold the pattern, so it fails at
        // once.
        if (width >= minSize) {
            int topY = Math.max(0, allowY - allowance);
            int bottomY = Math.min(((q9.b_2) target).i - 1, allowY + allowance);
            int height = bottomY - topY;
            if (height < minSize) {
                throw i9.k_2.j;
            } else {
                ka.b_2 finder = new ka.b_2((q9.b_2) target, leftX, topY, width, height, moduleSize, (i9.r_2) extra);
                int startX = finder.c;
                int searchHeight = finder.f;
                int maxX = finder.e + startX;
                int startY = finder.d;
                int middleY = startY + searchHeight / 2;
                int[] stateCount = new int[3];

                for (int i = 0; i < searchHeight; ++i) {
                    // Row offsets go 0, −1, +1, −2, +2, …, so rows near the expected centre are
                    // tried first.
                    int offset = (i & 1) == 0 ? (i + 1) / 2 : -((i + 1) / 2);
                    int y = middleY + offset;
                    stateCount[0] = 0;
                    stateCount[1] = 0;
                    stateCount[2] = 0;

                    int x;
                    // Skips leading pixels where b is false, so counting starts at the first true
                    // pixel.
                    for (x = startX; x < maxX && !finder.a.b(x, y); ++x) {
                        ;
                    }

                    int currentState = 0;

                    // stateCount holds three run lengths: a false run, a true run and a false run.
                    // A true pixel after the final false run closes a candidate.
                    for (; x < maxX; ++x) {
                        if (finder.a.b(x, y)) {
                            if (currentState == 1) {
                                ++stateCount[1];
                            } else if (currentState == 2) {
                                if (finder.b(stateCount)) {
                                    ka.a_2 confirmed = finder.c(stateCount, y, x);
                                    if (confirmed != null) {
                                        return confirmed;
                                    }
                                }

                                // After a candidate, the window slides: the last false run becomes
                                // the first, and the current true pixel starts a new middle run.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = 1;
                                stateCount[2] = 0;
                                currentState = 1;
                            } else {
                                ++currentState;
                                ++stateCount[currentState];
                            }
                        } else {
                            if (currentState == 1) {
                                ++currentState;
                            }

                            ++stateCount[currentState];
                        }
                    }

                    // A run still open at the row's end is tested with maxX as its end.
                    if (finder.b(stateCount)) {
                        ka.a_2 confirmed = finder.c(stateCount, y, maxX);
                        if (confirmed != null) {
                            return confirmed;
                        }
                    }
                }

                // finder.b here is the finder's list, and its first entry is the fallback result
                // when no row gave a confirmed match.
                if (finder.b.isEmpty()) {
                    throw i9.k_2.j;
                } else {
                    return (ka.a_2) finder.b.get(0);
                }
            }
        } else {
            throw i9.k_2.j;
        }
    }

    /**
     * Computes the matrix from the binarizer once and keeps it in extra. A null result is computed
     * again on the next call, and errors from b() pass through.
     */
    public q9.b_2 getBinaryBitmap() throws i9.k_2 {
        if ((q9.b_2) extra == null) {
            extra = ((n2.l_2) target).b();
        }

        return (q9.b_2) extra;
    }

    /**
     * Kind 19 prints the matrix, or an empty string when getting it throws. Kind 22 prints terms
     * from the highest degree down; for example, {3,0,1} gives "3x^2 + 1". Zero terms are skipped
     * and a coefficient of 1 is shown only for the constant term.
     */
    @Override
    public String toString() {
        String text = "";
        switch (this.kind) {
            case 19:
                try {
                    text = this.getBinaryBitmap().toString();
                } catch (i9.k_2 notFound) {
                    text = "";
                }

                return text;
            case 22:
                StringBuilder result = new StringBuilder(this.getDegree() * 8);

                int coefficient;
                int degree;
                for (degree = this.getDegree(); degree >= 0; --degree) {
                    coefficient = this.getCoefficient(degree);
                    if (coefficient != 0) {
                        // A negative coefficient is written as " - " with its magnitude. " + "
                        // goes only between terms, so the first positive term has no sign.
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }

                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }

                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }

                text = result.toString();
                return text;
            default:
                return super.toString();
        }
    }
}
