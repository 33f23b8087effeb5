/*
 * On invoke, shows a delete confirmation whose message includes the page's current selection
 * count. It passes DeleteSelectedAction for the same page as the action to run on confirmation.
 */
package app.transfer;

import kotlin.jvm.internal.Lambda;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DialogFactory;

public final class DeleteConfirm extends Lambda implements Function0 {
    public final ItemSelection page;
    public final MainActivity activity;
    @Override
    
    public Object invoke() {
        String title = this.activity.getString(R.string.confirm_delete);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.confirm_delete)");
        // The count is read each time invoke runs, so the message matches the selection at the
        // moment the dialog opens, not when this object was created.
        String message = this.activity.getString(R.string.items_to_delete, Integer.valueOf(this.page.getSelectedCount()));
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.items_to_delete, page.selectionCount())");
        // The deletion itself is left to DeleteSelectedAction; this step only opens the dialog.
        DialogFactory.showConfirmationDialogWithDefaults(this.activity, title, message, null, new DeleteSelectedAction(this.page), 4);
        return Unit.INSTANCE;
    }
    public DeleteConfirm(MainActivity activity, ItemSelection page) {
        super(0);
        this.activity = activity;
        this.page = page;
    }
}
