package app.transfer;

import app.binding.MainBinding;
import app.binding.SecondaryViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the host's secondary view by setting it to GONE (8).
 */
public final class HideBindingAction extends Lambda implements Function0<Unit> {
    public final ContactCloneController host;

    public HideBindingAction(ContactCloneController contactCloneController) {
        super(0);
        this.host = contactCloneController;
    }

    @Override
    public Unit invoke() {
        MainBinding mainBinding = this.host.mainBinding;
        ((SecondaryViewBinding) mainBinding.secondaryView).getRoot().setVisibility(8);
        return Unit.INSTANCE;
    }
}
