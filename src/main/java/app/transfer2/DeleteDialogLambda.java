/*
 * Builds and shows the delete confirmation for one transfer item, with a checkbox asking whether
 * the file should be deleted too. The checkbox starts from the saved deleteFile preference. Its
 * live value is kept in a shared BooleanRef that both the change listener and the confirm callback
 * use.
 */
package app.transfer2;

import android.app.Activity;
import android.widget.CheckBox;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;
import com.zennolin.R;
import com.zennolin.db.entity.TransferItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.util.DialogFactory;
import com.google.android.gms.internal.ads.RangeUtils;

import java.util.Objects;

public final class DeleteDialogLambda extends Lambda implements Function0 {
    public final HistoryPage owner;
    public final TransferItem item;

    public DeleteDialogLambda(HistoryPage historyPage, TransferItem transferItem) {
        super(0);
        this.owner = historyPage;
        this.item = transferItem;
    }

    @Override // functions.Function0
    public final Object invoke() {
        HistoryPage historyPage = this.owner;
        TransferItem transferItem = this.item;
        Objects.requireNonNull(historyPage);
        // A mutable holder, so the listener can update the choice and the confirm callback sees
        // the latest value.
        BooleanRef connectionResult = new BooleanRef();
        CheckBox checkBox = new CheckBox(historyPage.activity);
        checkBox.setChecked(historyPage.activity.getSettings().preferences.getBoolean("deleteFile", false));
        // Seeds the holder from the checkbox, so an untouched box still reports the stored
        // preference, which is false when unset.
        connectionResult.element = checkBox.isChecked();
        checkBox.setTextColor(RangeUtils.getColor(historyPage.activity, R.color.text_title));
        checkBox.setOnCheckedChangeListener(new DeleteCheckChangeListener(historyPage, connectionResult));
        checkBox.setText(R.string.delete_file_also);
        Activity activity = historyPage.activity;
        String str = transferItem.name;
        String string = activity.getString(R.string.confirm_delete);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.confirm_delete)");
        // DeleteConfirmLambda receives the item and the same holder, so it sees the box's state at
        // the moment it runs.
        DialogFactory.showConfirmationDialog(activity, str, string, checkBox, new DeleteConfirmLambda(historyPage, transferItem, connectionResult));
        return Unit.INSTANCE;
    }
}
