package app.transfer;

import android.view.View;

import app.binding.DialogButtonsBinding;
import app.binding.ListItemBinding;
import collections.LambdaBase;
import functions.Function0;
import lang.Unit;
import runtime.Intrinsics;

/**
 * Shows the owner's main list view again. It throws the uninitialized-property error if
 * mainBinding has not been set yet.
 */
public final class MainVisibility extends LambdaBase implements Function0 {
    public final SelectionController owner;
    @Override
    public Object invoke() {
        DialogButtonsBinding binding = this.owner.mainBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainBinding");
            throw null;
        }
        ((ListItemBinding) binding.secondaryView).getConstraintRoot().setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
    public MainVisibility(SelectionController owner) {
        super(0);
        this.owner = owner;
    }
}
