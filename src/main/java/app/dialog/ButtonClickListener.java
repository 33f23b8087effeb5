/*
 * Forwards clicks on a dialog button to the builder's click action: mode 0 calls the first-button
 * callback and any other mode the second. Nothing happens when no action is set.
 */
package app.dialog;

import android.view.View;

import app.action.ClickAction;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogHelper.DialogBuilder builder;

    public ButtonClickListener(DialogHelper.DialogBuilder dialogBuilder, int mode) {
        this.mode = mode;
        this.builder = dialogBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The action is read from the builder at click time, so one set after this
                // listener was made is still used.
                ClickAction clickAction = this.builder.clickAction;
                if (clickAction != null) {
                    clickAction.onFirstButtonClick();
                    return;
                }
                return;
            default:
                // Any mode other than 0 is treated as the second button.
                ClickAction otherAction = this.builder.clickAction;
                if (otherAction != null) {
                    otherAction.onSecondButtonClick();
                    return;
                }
                return;
        }
    }
}
