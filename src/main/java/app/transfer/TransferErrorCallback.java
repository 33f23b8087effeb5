package app.transfer;

import java.io.EOFException;
import java.io.IOException;

public final class TransferErrorCallback implements okhttp3.Callback {
    public final UploadManager transfer;

    public TransferErrorCallback(UploadManager transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        e.printStackTrace();
        // An EOFException keeps the current call set, so the uploader stays busy.
        if (e instanceof EOFException) {
            return;
        }
        this.transfer.currentCall = null;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        // A status other than 200 frees the uploader; success moves on to the next queued step.
        if (response.code() != 200) {
            this.transfer.currentCall = null;
            return;
        }
        this.transfer.handler.post(new TransferQueueRunnable(this.transfer, 2));
    }
}
