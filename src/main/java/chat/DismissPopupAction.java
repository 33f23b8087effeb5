package chat;

import android.widget.PopupWindow;

/**
 * Dismisses the popup held in the holder, if it has been set by then; nothing happens while it is
 * null.
 */
public final class DismissPopupAction extends ed.i_2 implements dd.a_2 {
    public final ed.o_2<PopupWindow> popupHolder;

    @Override
    public Object a() {
        PopupWindow popupWindow = this.popupHolder.h;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        return xc.l_2.a;
    }

    public DismissPopupAction(ed.o_2<PopupWindow> popupHolder) {
        super(0);
        this.popupHolder = popupHolder;
    }
}
