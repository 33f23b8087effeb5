/*
 * Dismisses the activity's progress dialog and clears the transfer page's busy state. It then
 * advertises the ShareRecord's fields as UTF-8 text ending in a newline byte under 8108, which is
 * the terminator BleScanCallback looks for when it rebuilds 8108 messages.
 */
package app.transfer;

import com.zennolin.MainActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.ByteBuffer;

public final class SendCommandLambda extends Lambda implements Function0 {
    public final MainActivity activity;
    public final ShareRecord request;

    public SendCommandLambda(MainActivity mainActivity, ShareRecord shareRecord) {
        super(0);
        this.activity = mainActivity;
        this.request = shareRecord;
    }

    @Override // functions.Function0
    public Object invoke() {
        AlertDialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.activity.transferPage().setBusy(false);
        ShareRecord shareRecord = this.request;
        // No separator goes between type and sender, only a comma after sender and after path:
        // type "A", sender "b", path "c" and name "d" give "Ab,c,d".
        StringBuilder sb = new StringBuilder(shareRecord.type);
        String sender = shareRecord.sender;
        // Sender, path and name must be non-null. Otherwise checkNotNull throws after the dialog
        // is already dismissed and before anything is advertised.
        Intrinsics.checkNotNull(sender);
        StringBuilder withSender = sb.append(sender).append(',');
        String path = shareRecord.path;
        Intrinsics.checkNotNull(path);
        StringBuilder withPath = withSender.append(path).append(',');
        String name = shareRecord.name;
        Intrinsics.checkNotNull(name);
        String message = withPath.append(name).toString();
        byte[] bytes = message.getBytes(Charsets.UTF_8);
        // One byte longer than the text, to hold the newline, so array() returns the backing array
        // exactly filled.
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 1);
        buffer.put(bytes);
        buffer.put((byte) 10);
        MainActivity mainActivity = this.activity;
        byte[] array = buffer.array();
        mainActivity.startAdvertising(8108, array);
        return Unit.INSTANCE;
    }
}
