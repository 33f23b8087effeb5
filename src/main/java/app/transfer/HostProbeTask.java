package app.transfer;

import app.media.task.HostsExhaustedRunnable;
import app.tls.AsyncCall;
import app.text.MiscUtilsKt;
import collections.IntRef;
import collections.ObjectRef;
import encoding.Charsets;
import http.ByteArrayBody;
import http.Call;
import http.HttpClient;
import http.HttpRequest;
import httputil.HttpUtil;
import runtime.Intrinsics;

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
    public final HttpClient client;
    public final functions.ConnectionCallback callback;

    // Sends an info request to the host at the counter's position, or reports failure once all hosts were tried.
    @Override
    public final void run() {
        IntRef counter=this.counter;
        List hosts=this.hosts;
        UploadManager owner=this.owner;
        HashMap params=this.params;
        HttpClient client=this.client;
        functions.ConnectionCallback callback=this.callback;
        ObjectRef fn=this.fn;
        Intrinsics.checkNotNullParameter(counter, "$counter");
        Intrinsics.checkNotNullParameter(hosts, "$ha");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(params, "$param");
        Intrinsics.checkNotNullParameter(client, "$client2");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(fn, "$fn");
        // Reports failure on the owner's handler once the counter passes the last host; for
        // example, with 3 hosts this happens when the counter reaches 3.
        if (counter.element + 1 > hosts.size()) {
            owner.handler.post(new HostsExhaustedRunnable(callback));
            return;
        }
        Object obj2 = hosts.get(counter.element);

        String str=Intrinsics.stringPlus("http://", obj2);

        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Stores the base URL on the owner, so later requests go to the host being probed.
        owner.baseUrl=str;
        // The body is built from all params, including profile, before profile is removed.
        String lines = MiscUtilsKt.mapToLines(params);
        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder();
        httpRequestBuilder.url(Intrinsics.stringPlus(owner.baseUrl, "/info"));
        httpRequestBuilder.addHeader("skp-user-id", owner.account.getUserId());
        Intrinsics.checkParameterIsNotNull(lines, "$this$toRequestBody");

        byte[] bytes = lines.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        Intrinsics.checkParameterIsNotNull(bytes, "$this$toRequestBody");
        HttpUtil.checkOffsetAndCount(bytes.length, 0, length);
        httpRequestBuilder.post(new ByteArrayBody(bytes, null, length,  0));
        // profile goes only in the body, never into a header.
        params.remove("profile");
        try {
            Set<Map.Entry> entries = params.entrySet();
            for (Map.Entry entry : entries) {
                // Every other param becomes a header; one entry that fails here stops the adding
                // of the rest, and the request is still sent.
                httpRequestBuilder.addHeader((String) entry.getKey(), entry.getValue().toString());
            }
        } catch (Throwable e) {
        }
        // Keeps the call on the owner as the current one.
        Call call = owner.currentCall = client.newCall(httpRequestBuilder.build());
        // The callback shares the counter, so it can advance to the next host and probe again.
        TextResponseCallback responseCallback = new TextResponseCallback(owner,counter,fn,callback);
        ((AsyncCall) call).enqueue(responseCallback);
    }
    public HostProbeTask(IntRef counter, List hosts, UploadManager owner, HashMap params,HttpClient httpClient,functions.ConnectionCallback callback,ObjectRef pinger) {
        this.counter=counter;
        this.hosts=hosts;
        this.owner=owner;
        this.params=params;
        this.client=httpClient;
        this.callback=callback;
        this.fn=pinger;
    }
}
