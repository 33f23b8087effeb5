package app.transfer;

import java.io.EOFException;
import java.io.IOException;

public final class TransferErrorCallback implements pd.g_2 {
    public final UploadManager transfer;

    public TransferErrorCallback(UploadManager transfer) {
        this.transfer = transfer;
    }

    @Override
    public void a(pd.f_2 call, IOException e) {
        u3.k_2.g(call, "call");
        e.printStackTrace();
        // An EOFException keeps the current call set, so the uploader stays busy.
        if (e instanceof EOFException) {
            return;
        }
        this.transfer.currentCall = null;
    }

    @Override
    public void b(pd.f_2 call, pd.d0_2 response) {
        u3.k_2.g(call, "call");
        // A status other than 200 frees the uploader; success moves on to the next queued step.
        if (response.l != 200) {
            this.transfer.currentCall = null;
            return;
        }
        this.transfer.handler.post(new TransferQueueRunnable(this.transfer, 2));
    }
}
