/*
 * Opens the manual-connect dialog for a ConnectPanel2. It creates the dialog on first use and
 * reuses it afterwards, then animates the dialog's cover into its container and marks it visible.
 */
package app.transfer;

import app.ui.ViewAnimations;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ManualConnectAction extends Lambda implements Function0 {
    public final ConnectPanel2 panel;

    @Override
    public Object invoke() {
        ConnectPanel2 panel = this.panel;
        if (panel.currentConnect == null) {
            panel.currentConnect = new ConnectDialog(panel.context, panel.container, panel.manualCallback);
            ConnectDialog created = this.panel.currentConnect;
            Intrinsics.checkNotNull(created);
            // dismissible is copied from the panel only when the dialog is created; later changes
            // to panel.visible do not reach an existing dialog.
            created.dismissible = this.panel.visible;
        }

        ConnectDialog dialog = this.panel.currentConnect;
        Intrinsics.checkNotNull(dialog);
        ViewAnimations.fadeSlideIn$default(dialog.container, dialog.coverView, 0L, null, 6);
        dialog.visible = true;
        return Unit.INSTANCE;
    }

    public ManualConnectAction(ConnectPanel2 panel) {
        super(0);
        this.panel = panel;
    }
}
