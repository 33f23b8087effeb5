package chat;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zennolin.R;
import com.zennolin.db.entity.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Toolbar info: for a single selected message, shows when it was sent in a dialog titled with the
 * info string; with several messages selected it does nothing.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final ChatViewController panel;

    public InfoClickListener(ChatViewController panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.getSelectedMessages().size() != 1) {
            return;
        }
        ChatMessage message = panel.getSelectedMessages().get(0);
        String time = new SimpleDateFormat("HH:mm, d MMM yyyy", Locale.ROOT).format(message.timestamp);
        new AlertDialog.Builder(panel.activity)
                .setTitle(R.string.info)
                .setMessage(time)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
