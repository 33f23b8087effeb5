package chat;

import android.content.Intent;
import android.view.View;

import com.zennolin.R;

/**
 * Toolbar share: offers the selected messages, as built by buildSelectedText, as plain text to
 * other apps and leaves selection mode.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ChatViewController panel;

    public ShareClickListener(ChatViewController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.getSelectedMessages().isEmpty()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, panel.buildSelectedText());
        panel.activity.startActivity(Intent.createChooser(send, panel.activity.getString(R.string.share)));
        panel.clearSelection();
    }
}
