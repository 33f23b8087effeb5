/*
 * Runnable carrying one of three deferred actions, chosen by the constructor that built it and
 * stored in kind. Kinds 0 and 1 deliver a scan result to BleManager's scanResultListener, either
 * as a ready string or decoded from bytes. Kind 2 fills a progress card binding from
 * SelectionController's counts. The generic fields change meaning per kind, and run casts them
 * back to match.
 */
package app.transfer;

import java.nio.charset.Charset;

import app.binding.ProgressCardBinding;
import com.zennolin.R;
import kotlin.text.Charsets;

public final class TransferTask implements Runnable {
    public final int kind;
    /**
     * BleManager for kinds 0 and 1; the ProgressCardBinding for kind 2.
     */
    public final Object target;
    /**
     * User handle for kinds 0 and 1; the number of items done for kind 2.
     */
    public final int index;
    public final Object userId;
    public final Object payload;

    public TransferTask(BleManager target, int index, String userId, byte[] payload) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.userId = userId;
        this.payload = payload;
    }

    public TransferTask(BleManager target, int index, String userId, String payload) {
        this.kind = 0;
        this.target = target;
        this.index = index;
        this.userId = userId;
        this.payload = payload;
    }

    /**
     * Argument order differs from the other constructors: info goes into userId and the controller
     * into payload.
     */
    public TransferTask(Object view, TransferSource info, SelectionController controller, int progress) {
        this.kind = 2;
        this.target = view;
        this.userId = info;
        this.payload = controller;
        this.index = progress;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BleManager target = (BleManager) this.target;
                int userHandle = index;
                String userId = (String) this.userId;
                String dataString = (String) payload;
                target.scanResultListener.onScanResult(userHandle, userId, dataString);
                return;
            case 1:
                BleManager target2 = (BleManager) this.target;
                int userHandle2 = index;
                String userId2 = (String) this.userId;
                byte[] partData = (byte[]) payload;
                BleManager.ScanResultListener scanResultListener = target2.scanResultListener;
                // Only bytes before the first newline (byte 10) are decoded, and with no newline
                // the whole array is used; the bytes of "ab\ncd" yield "ab".
                int lineEnd = kotlin.collections.ArraysKt.indexOf(partData, (byte) 10);
                Charset charset = Charsets.UTF_8;
                scanResultListener.onScanResult(userHandle2, userId2, new String(partData, 0, lineEnd < 0 ? partData.length : lineEnd, charset));
                return;
            default:
                Object view = this.target;
                TransferSource info = (TransferSource) this.userId;
                SelectionController contactCloneController = (SelectionController) this.payload;
                int contactCount = this.index;
                // This path touches views, so it has to run on the main thread.
                ProgressCardBinding bind = (ProgressCardBinding) view;
                bind.titleView.setText(info.name);
                bind.progressView.setProgress(0.0f);
                // A contactCount of -1 means there is no known total: 5 done shows "Completed 5",
                // while a total of 12 shows "total 5/12".
                bind.subtitleView.setText(contactCloneController.contactCount == -1 ? "Completed " + contactCount : "total " + contactCount + "/" + contactCloneController.contactCount);
                // cloneItemType 0 overrides the above with a full bar and a sending-and-installing
                // subtitle.
                if (contactCloneController.cloneItemType == 0) {
                    bind.progressView.setProgress(1.0f);
                    String string = contactCloneController.activity.getString(SelectionController.Companion.getItemLabel(0));
                    bind.subtitleView.setText(contactCloneController.activity.getString(R.string.sending) + " & " + contactCloneController.contactCount + " " + string + contactCloneController.activity.getString(R.string.installing));
                }
                int i = contactCloneController.contactCount;
                // The secondary bar is hidden when there is no total or for type 0; otherwise it
                // shows done over total, so 3 of 12 gives 0.25.
                if (i == -1 || contactCloneController.cloneItemType == 0) {
                    bind.secondaryProgressView.setVisibility(8);
                    return;
                } else {
                    bind.secondaryProgressView.setProgress(((float) contactCount) / ((float) i));
                    return;
                }
        }
    }
}
