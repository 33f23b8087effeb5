/*
 * Click listener that clears the chat panel's current selection whenever the view it is attached
 * to is clicked.
 */
package chat;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final ChatViewController panel;

    public PanelClickListener(ChatViewController panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        panel.clearSelection();
    }
}
