/*
 * On invoke, reads the SelectionController's mainBinding and sets the constraint root inside its
 * secondaryView to VISIBLE.
 */
package app.transfer;

import android.view.View;

import app.binding.DialogButtonsBinding;
import app.binding.ListItemBinding;
import app.binding.MainBinding;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MainVisibility extends Lambda implements Function0 {
    public final SelectionController owner;
    @Override
    public Object invoke() {
        MainBinding binding = this.owner.mainBinding;
        // mainBinding is set late. Invoking before it is set throws Kotlin's
        // UninitializedPropertyAccessException naming "mainBinding", so the throw null line is
        // never reached.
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
