/*
 * Holds six Object fields whose types are set by whichever constructor built the instance, and
 * each method casts them back to those types. The b21 constructors support the chaining methods
 * (chain, then, mapped, catching, withTimeout, withListener) and build. Each chaining call returns
 * a new tracker with a new rewardType future and leaves the old one unchanged. The pc0 constructor
 * supports trackView, start and stop, which share the AtomicBoolean in started. The i60
 * constructor supports fetchNormalizedResponse, and only mode 7 of the int constructor supports
 * addToMultimap.
 */
package ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import b4.r_2;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.i1_2;

import app.media.task.j_2;
import app.media.task.m_2;

import j.n_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import k6.f_2;
import k6.g_2;
import k6.h_2;
import k6.i_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.a01;
import app.task.a21;
import app.task.b21;
import app.task.de_2;
import app.task.e90;
import app.task.ed0;
import app.task.gh;
import app.task.ha1;
import app.task.hz0;
import app.task.i60;
import app.task.ki;
import app.task.lk0;
import app.task.n20;
import app.task.o3_2;
import app.task.pc0;
import app.task.pt;
import app.task.qt;
import app.task.rg0;
import app.task.s10;
import app.task.sl;
import app.task.st;
import app.task.tg0;
import app.task.u11;
import app.task.u30;
import app.task.ua1;
import app.task.va1;
import app.task.w11;
import app.task.wz0;
import app.task.x70;
import app.task.xk1;
import app.task.y10;
import app.task.y11;
import app.task.yl;
import app.task.zo0;

import q6.c0_2;
import q6.d0_2;

/**
 * Holds six values whose meaning depends on the constructor used.
 */
public class AdTracker implements AdTrackable {

    // field(s) -------------------------------------------------------------------------------------

    public Object      payload;
    /**
     * These fields are typed Object so that every constructor can store a different type in them.
     * A method called on an instance from a constructor it does not expect fails at its casts.
     */
    public Object      category;
    public Object      event;
    public Object      errorCode;
    public Object      rewardType;
    public Object      started;


    public AdTracker(String type){
        category = type;
    }

    /**
     * Any mode other than 7 fills four fields with immutable empty collections and leaves payload
     * and category null. Mode 7 sets only event, to a mutable HashMap.
     */
    public AdTracker(int mode) {
        // Mode 7 only sets up the multimap used by addToMultimap.
        if (mode != 7) {
            errorCode = Collections.emptyList();
            event = Collections.emptyMap();
            rewardType = Collections.emptyList();
            started = Collections.emptyList();
            return;
        }
        event = new HashMap<>();
    }

    /**
     * Wires the providers; each one is wrapped in c0_2 unless it already is one.
     */
    public AdTracker(g_2 source) {
        // Builds a provider graph. Category and errorCode derive from payload, and event combines
        // payload and category. RewardType combines event, errorCode and payload, and started
        // derives from rewardType.
        i_2 sourceProvider = new i_2(source);
        this.payload = sourceProvider;
        d0_2 categoryProvider = new h_2((d0_2) sourceProvider, (char[]) null, 0);
        Object staticValue = c0_2.j;
        // Wrapping is skipped when the provider already is a c0_2, and later providers are built
        // from the wrapped instance stored in the field.
        if (!(categoryProvider instanceof c0_2)) {
            categoryProvider = new c0_2<>(categoryProvider);
        }
        category = categoryProvider;
        d0_2 payloadProvider = (d0_2) this.payload;
        d0_2 eventProvider = new j_2(payloadProvider, categoryProvider);
        this.event = !(eventProvider instanceof c0_2) ? new c0_2<>(eventProvider) : eventProvider;
        d0_2 payloadProvider1 = (d0_2) this.payload;
        d0_2 errorCodeProvider = new h_2(payloadProvider1, (byte[]) null, 0);
        if (!(errorCodeProvider instanceof c0_2)) {
            errorCodeProvider = new c0_2<>(errorCodeProvider);
        }
        errorCode = errorCodeProvider;
        d0_2 eventProvider1 = (d0_2) this.event;
        d0_2 payloadProvider2 = (d0_2) this.payload;
        d0_2 rewardTypeProvider = new f_2(eventProvider1, errorCodeProvider, payloadProvider2, 0);
        if (!(rewardTypeProvider instanceof c0_2)) {
            rewardTypeProvider = new c0_2<>(rewardTypeProvider);
        }
        rewardType = rewardTypeProvider;
        d0_2 startedProvider = new h_2(rewardTypeProvider, 0);
        started = !(startedProvider instanceof c0_2) ? new c0_2<>(startedProvider) : startedProvider;
    }

    public AdTracker(u30 event, n20 payload, x70 errorCode, o3_2 category, xk1 rewardType, de_2 started) {
        this.event = event;
        this.payload = payload;
        this.errorCode = errorCode;
        this.category = category;
        this.rewardType = rewardType;
        this.started = started;
    }

    public AdTracker(i60 payload, Context category, s10 event, a01 errorCode, Executor rewardType, String started) {
        this.payload = payload;
        this.category = category;
        this.event = event;
        this.errorCode = errorCode;
        this.rewardType = rewardType;
        this.started = started;
    }

    /**
     * Started begins false and only trackView sets it, so start and stop do nothing until the
     * first trackView call.
     */
    public AdTracker(pc0 payload, ed0 category, tg0 event, rg0 errorCode, e90 rewardType) {
        started = new AtomicBoolean(false);
        this.payload = payload;
        this.category = category;
        this.event = event;
        this.errorCode = errorCode;
        this.rewardType = rewardType;
    }

    /**
     * Used by chain and its variants: started holds the b21 whose members a, b and c are used
     * later, and rewardType holds the task future.
     */
    public AdTracker(b21 started, Object payload, String category, ua1 event, List errorCode, ua1 rewardType){
        this.started      = started;
        this.payload        = payload;
        this.category      = category;
        this.event          = event;
        this.errorCode      = errorCode;
        this.rewardType     = rewardType;
    }

    /**
     * Passes a null category, so build falls back to the h field of payload cast to g0_2.
     */
    public AdTracker(b21 started, Object payload, ua1 event, List errorCode, ua1 rewardType){
        this(started, payload, null, event, errorCode, rewardType);
    }

    /**
     * Builds a call of the configured script function with the tracker's values as JSON.
     */
    public static String buildEventScript(AdTracker tracker) {
        // The function name comes from the flag yl.M5 through ki.d.c.a. m_2.a receives the pieces:
        // the name, ("h5adsEvent",, the JSON and );.
        sl<String> flag = yl.M5;
        String function = ki.d.c.a(flag);
        JSONObject params = new JSONObject();
        try {
            // The casts require payload to be a Long, errorCode and started Integers, and the rest
            // Strings, or null. putOpt skips null values, and put with a null category removes
            // that key.
            params.putOpt("objectId", (Long) tracker.payload);
            params.put("eventCategory", (String) tracker.category);
            params.putOpt("event", (String) tracker.event);
            params.putOpt("errorCode", (Integer) tracker.errorCode);
            params.putOpt("rewardType", (String) tracker.rewardType);
            params.putOpt("rewardAmount", (Integer) tracker.started);
        } catch (JSONException e) {
            // On failure the keys added so far stay in params, and a script is still returned.
            n_2.r("Could not convert parameters to JSON.");
        }
        String json = params.toString();
        // The 16 extra characters are the 14 in ("h5adsEvent", plus the 2 in );. String.valueOf
        // counts a null function as "null", which is 4 characters.
        int functionLength = String.valueOf(function).length();
        int jsonLength = String.valueOf(json).length();
        return m_2.a(new StringBuilder(functionLength + 16 + jsonLength), function, "(\"h5adsEvent\",", json, ");");
    }

    /**
     * Creates the w11 for the current task and registers it with the b21.
     */
    public w11 build() {
        Object h = payload;
        // With a null category the name is read from payload, which must then be a g0_2.
        Object c = ((category == null) ? ((g0_2) payload).h : category);
        ua1 l = (ua1) rewardType;

        w11 w = new w11<>(h, (String) c, l);
        ((b21) started).c.Q(w);


        ua1 j = (ua1) event;
        hz0 hz  = new hz0(this, w);
        va1  f = y10.f;

        // The first listener goes on the event future and the second on w itself, both on the
        // y10.f executor.
        j.b(hz, f);

        a21 a1 = new a21(this, w);
        w.b(new hz0(w, a1), f);

        return w;
    }


    /**
     * Adds a value under the given key; values for "TYPE" are kept in a set.
     */
    public void addToMultimap(String s, String s1) {
        // The first value for a key creates its collection. Example: adding ("TYPE","a") twice
        // keeps the set {a}, while ("X","a") twice gives the list [a, a]. The map must be mutable,
        // which holds only for mode 7.
        if(!((Map) event).containsKey(s)){

            Collection coll;

            if(s.equals("TYPE")){
                coll = new HashSet<String>();
            }
            else
                coll = new ArrayList<String>();

            ((Map) event).put(s, coll);

        }

        Collection coll = (Collection) ((Map) event).get(s);
        coll.add(s1);

    }

    @Override
    public void start() {
        // Does nothing until trackView has set the flag.
        if(((AtomicBoolean) started).get())
            ((pc0) payload).A0(gh::r);
    }

    @Override
    public void stop() {
        if(((AtomicBoolean) started).get()) {
            ((ed0) category).zza();
            ((tg0) event).zza();
        }
    }

    /**
     * The new name always replaces the old one; the warning is only logged.
     */
    public void setPropertyName(String h) {
        if(payload != null)
            Log.w("vCard", String.format("Property name is re-defined (existing: %s, requested: %s", payload, h));
        payload = h;
    }

    @Override
    public synchronized void trackView(View view) {
        // Only the first call gets past this check.
        if (!((AtomicBoolean) started).compareAndSet(false, true)) {
            return;
        }

        ((e90) rewardType).n0();
        ((rg0) errorCode).J0(view);
    }

    public AdTracker withListener(u11 listener){
        // Runs the listener step on the b21's a executor.
        return chain(new y11(listener, 0), ((b21) started).a);
    }


    /**
     * Returns "" for text that is not a JSON object or has no request_id. Example:
     * {"request_id":"r1"} gives r1.
     */
    public final static String parseRequestId(String s){

        JSONObject request = null;

        try{
            request = new JSONObject(s);
        }
        catch(JSONException e){
            return "";
        }

        return request.optString("request_id", "");
    }

    /**
     * Runs the request through r_2, the normalize task and this tracker on the executor held in
     * {@code rewardType}.
     */
    public ua1<wz0> fetchNormalizedResponse(String request, String uniqueSessionId){

        // Requires the i60 constructor, which stores a Context in category, an s10 in event and an
        // Executor in rewardType.
        qt qt1 = DisplayTask.B.p.o((Context) category, (s10) event);

        st normalizer = new st(qt1.a, "google.afma.response.normalize", pt.b, pt.b);

        // Starts from a future already completed with "". It then passes through r_2 with the
        // request and session id, then the normalizer, then this tracker wrapped in zo0, each step
        // on the same executor.
        ua1 requestResult = i1_2.K(i1_2.b(""), new r_2(this, request, uniqueSessionId), (Executor) rewardType);

        return i1_2.K(i1_2.K(requestResult, new zo0(normalizer), (Executor) rewardType), new zo0(this), (Executor) rewardType);
    }


    /**
     * Replaces an "unknown" first ad type with the type held in {@code started}.
     */
    public String updateAdTypes(String s) {
        try {
            JSONObject jSONObject = new JSONObject(s);
            JSONArray jSONArray = jSONObject.getJSONArray("ad_types");
            if (jSONArray != null) {
                // Only the first element is checked, and the whole array is replaced. Example:
                // ["unknown","x"] with started "banner" becomes ["banner"]. An empty or missing
                // array throws, and the catch returns the input unchanged.
                if ("unknown".equals(jSONArray.getString(0))) {
                    jSONObject.put("ad_types", new JSONArray().put((String) started));
                }
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            String trace = "Failed to update the ad types for rendering. ";
            String valueOf = String.valueOf(e);
            n_2.r(new StringBuilder(trace.length() + valueOf.length()).append(trace).append(valueOf).toString());
            return s;
        }
    }


    /**
     * Chains the given future on the y10.f executor.
     */
    public <O2> AdTracker mapped(ua1<O2> future) {
        // Wraps the future in an lk0 with argument 3 and chains it on y10.f instead of a b21
        // executor.
        return chain(new lk0(future, 3), y10.f);
    }

    /**
     * Returns a copy whose task chains {@code transform} on the given executor.
     */
    public AdTracker chain(ha1 transform, Executor executor) {
        // The copy shares every field with this tracker except rewardType, which becomes the new
        // chained future.
        return new AdTracker((b21) started, payload, (String) category, (ua1) event, (List) errorCode, i1_2.K((ua1) rewardType, transform, executor));
    }

    public AdTracker then(ha1 transform) {
        return chain(transform, ((b21) started).a);
    }

    /**
     * Returns a copy whose task handles failures of type {@code c} with {@code transform}.
     */
    public AdTracker catching(Class c, ha1 transform) {
        b21 factory;
        // Failure handling runs on the b21's a executor, while withTimeout below uses its b
        // executor.
        return new AdTracker(factory = (b21) started, payload, (String) category, (ua1) event, (List) errorCode, i1_2.H((ua1) rewardType, c, transform, factory.a));
    }

    /**
     * Returns a copy whose task has the given timeout.
     *
     * @param timeout when to time out the future
     * @param unit the time unit of the timeout argument
     */
    public AdTracker withTimeout(long timeout, TimeUnit unit) {
        b21 factory;
        return new AdTracker(factory = (b21) started, payload, (String) category, (ua1) event, (List) errorCode, i1_2.J((ua1) rewardType, timeout, unit, factory.b));
    }

}
