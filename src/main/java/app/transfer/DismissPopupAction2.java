/*
 * Dismisses whatever PopupWindow the shared reference holds at the moment it is invoked.
 */
package app.transfer;

import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DismissPopupAction2 extends Lambda<Unit> implements Function0<Unit> {
    public final Ref.ObjectRef<PopupWindow> popupRef;

    public DismissPopupAction2(Ref.ObjectRef<PopupWindow> objectRef) {
        super(0);
        this.popupRef = objectRef;
    }

    @Override
    public Unit invoke() {
        // The reference is read at call time, so the popup may be stored after this action is
        // built; a still-empty reference makes the call do nothing.
        PopupWindow popupWindow = this.popupRef.element;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return Unit.INSTANCE;
    }
}
