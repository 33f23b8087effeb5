package app.transfer;

import app.media.task.BackgroundTask;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * OkHttp callback for a text reply. On a response it reads the body, turns a blank body into null
 * and posts a BackgroundTask with the callback and that value to the UploadManager's handler. On
 * failure it adds one to the shared IntRef and runs whatever Runnable onDone holds at that moment.
 */
public final class TextResponseCallback implements Callback {
    public final UploadManager controller;
    public final IntRef counter;
    public final ObjectRef<Runnable> onDone;
    public final Function2<Boolean, String, Unit> callback;

    public TextResponseCallback(UploadManager uploadManager, IntRef intRef, ObjectRef<Runnable> objectRef, Function2<? super Boolean, ? super String, Unit> function2) {
        this.controller = uploadManager;
        this.counter = intRef;
        this.onDone = objectRef;
        this.callback = (Function2<Boolean, String, Unit>) function2;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        e.printStackTrace();
        // The count lives in an IntRef, so whoever created it sees the failures this callback
        // records.
        this.counter.element++;
        Runnable runnable = (Runnable) this.onDone.element;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String str;
        Intrinsics.checkNotNullParameter(call, "call");
        ObjectRef objectRef = new ObjectRef();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            str = null;
        } else {
            // string() reads the whole body into memory as text and closes it.
            str = responseBody.string();
        }
        objectRef.element = str;
        // Example: a body of spaces becomes null, while "ok" stays "ok".
        if (str != null && kotlin.text.StringsKt.isBlank(str)) {
            objectRef.element = null;
        }
        this.controller.handler.post(new BackgroundTask(this.callback, objectRef));
        // After a response the shared onDone holder is emptied, so a failure path that reads it
        // later finds no runnable.
        this.onDone.element = null;
    }
}
