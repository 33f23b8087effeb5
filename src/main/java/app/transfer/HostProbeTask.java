/*
 * Probes one host from a list on each run. An IntRef counter selects the host, the owner's base
 * URL is pointed at it, and a POST to its /info endpoint is queued on the OkHttp client. The
 * counter, the callback and the ObjectRef are handed to a TextResponseCallback; run itself only
 * reads the counter. Once the counter is past the end of the list, only the callback is reported
 * to, through a HostsExhaustedRunnable on the owner's handler.
 */
package app.transfer;

import app.media.task.HostsExhaustedRunnable;
import okhttp3.internal.connection.RealCall;
import app.text.MiscUtilsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.Charsets;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HostProbeTask implements Runnable{
    public final ObjectRef fn;
    public final IntRef counter;

    public final List hosts;
    public final UploadManager owner;
    public final HashMap params;
    public final OkHttpClient client;
    public final kotlin.jvm.functions.Function2 callback;

    // Sends an info request to the host at the counter's position, or reports failure once all hosts were tried.
    @Override
    public final void run() {
        IntRef counter=this.counter;
        List hosts=this.hosts;
        UploadManager owner=this.owner;
        HashMap params=this.params;
        OkHttpClient client=this.client;
        kotlin.jvm.functions.Function2 callback=this.callback;
        ObjectRef fn=this.fn;
        Intrinsics.checkNotNullParameter(counter, "$counter");
        Intrinsics.checkNotNullParameter(hosts, "$ha");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(params, "$param");
        Intrinsics.checkNotNullParameter(client, "$client2");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(fn, "$fn");
        // counter + 1 > size is the same as counter >= size. With three hosts, counter 2 still
        // probes hosts.get(2), while counter 3 posts the exhausted runnable and returns without
        // touching baseUrl or currentCall. An empty list always takes this branch.
        if (counter.element + 1 > hosts.size()) {
            owner.handler.post(new HostsExhaustedRunnable(callback));
            return;
        }
        Object obj2 = hosts.get(counter.element);

        String str=Intrinsics.stringPlus("http://", obj2);

        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // baseUrl is overwritten before the request is built, so both the URL below and any later
        // reader of owner.baseUrl see this host.
        owner.baseUrl=str;
        String lines = MiscUtilsKt.mapToLines(params);
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(Intrinsics.stringPlus(owner.baseUrl, "/info"));
        httpRequestBuilder.addHeader("skp-user-id", owner.account.getUserId());
        Intrinsics.checkParameterIsNotNull(lines, "$this$toRequestBody");

        // The body is the whole params map as lines from mapToLines, profile included, encoded in
        // UTF-8 and sent with no media type.
        byte[] bytes = lines.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        Intrinsics.checkParameterIsNotNull(bytes, "$this$toRequestBody");
        // Offset 0 with the full length covers the array exactly, so this range check passes here.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        httpRequestBuilder.post(RequestBody.create(bytes, null, 0, length));
        // profile is dropped only after the body is built, so it goes in the body but not in a
        // header; the removal changes the caller's map itself.
        params.remove("profile");
        // Each remaining entry becomes a header. An exception partway through, such as from a null
        // value or a header OkHttp rejects, is swallowed, and the request goes out with the
        // headers added so far.
        try {
            Set<Map.Entry> entries = params.entrySet();
            for (Map.Entry entry : entries) {
                httpRequestBuilder.addHeader((String) entry.getKey(), entry.getValue().toString());
            }
        } catch (Throwable e) {
        }
        // The call is stored in owner.currentCall before it is enqueued, so the owner holds the
        // in-flight probe; enqueue runs it asynchronously and delivers the result to
        // TextResponseCallback.
        Call call = owner.currentCall = client.newCall(httpRequestBuilder.build());
        TextResponseCallback responseCallback = new TextResponseCallback(owner,counter,fn,callback);
        ((RealCall) call).enqueue(responseCallback);
    }
    public HostProbeTask(IntRef counter, List hosts, UploadManager owner, HashMap params,OkHttpClient httpClient,kotlin.jvm.functions.Function2 callback,ObjectRef pinger) {
        this.counter=counter;
        this.hosts=hosts;
        this.owner=owner;
        this.params=params;
        this.client=httpClient;
        this.callback=callback;
        this.fn=pinger;
    }
}
