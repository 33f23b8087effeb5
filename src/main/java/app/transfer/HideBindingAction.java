/*
 * Hides the secondary view of the host's main binding when invoked.
 */
package app.transfer;

import app.binding.DialogButtonsBinding;
import app.binding.ListItemBinding;
import app.binding.MainBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideBindingAction extends Lambda<Unit> implements Function0<Unit> {
    public final SelectionController host;

    public HideBindingAction(SelectionController contactCloneController) {
        super(0);
        this.host = contactCloneController;
    }

    @Override
    public Unit invoke() {
        // The visibility value 8 below is GONE, so the view takes no space; the cast requires
        // secondaryView to hold a ListItemBinding, or a ClassCastException is thrown.
        MainBinding mainBinding = this.host.mainBinding;
        ((ListItemBinding) mainBinding.secondaryView).getRoot().setVisibility(8);
        return Unit.INSTANCE;
    }
}
