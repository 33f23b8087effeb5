/*
 * Closes a popup held in a shared Kotlin reference. The reference is read only when invoked, so
 * the popup may be stored after this action is created, and an empty holder makes the call a
 * no-op.
 */
package chat;

import android.widget.PopupWindow;

public final class DismissPopupAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.internal.Ref.ObjectRef<PopupWindow> popupHolder;

    @Override
    public kotlin.Unit invoke() {
        PopupWindow popupWindow = this.popupHolder.element;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }

    public DismissPopupAction(kotlin.jvm.internal.Ref.ObjectRef<PopupWindow> popupHolder) {
        super(0);
        this.popupHolder = popupHolder;
    }
}
