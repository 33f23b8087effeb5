/*
 * Function0 that dismisses the PopupWindow held in a shared ObjectRef. The action can be built
 * before the popup exists, and an empty ref makes it a no-op.
 */
package app.transfer;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;

public final class DismissPopupAction extends Lambda implements Function0 {
    public final ObjectRef<PopupWindow> popupRef;

    public DismissPopupAction(ObjectRef<PopupWindow> objectRef) {
        super(0);
        this.popupRef = objectRef;
    }

    @Override
    public final Object invoke() {
        // The ref is read at invoke time, so it sees a popup stored after this action was
        // constructed.
        PopupWindow popupWindow = (PopupWindow) this.popupRef.element;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return Unit.INSTANCE;
    }
}
