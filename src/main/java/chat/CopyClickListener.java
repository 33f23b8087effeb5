package chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Toolbar copy: puts the selected messages, as built by buildSelectedText, on the clipboard and
 * leaves selection mode.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final ChatViewController panel;

    public CopyClickListener(ChatViewController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.getSelectedMessages().isEmpty()) {
            return;
        }
        String text = panel.buildSelectedText();
        ClipboardManager clipboard = (ClipboardManager) panel.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("chat", text));
        }
        panel.clearSelection();
    }
}
