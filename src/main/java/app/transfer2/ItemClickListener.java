/*
 * Row tap handler for the audio list. When a selection is active it toggles the row's check image;
 * otherwise it opens the audio file through the activity.
 */
package app.transfer2;

import android.view.View;

import app.ui.IntentHelper;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final AudioPage host;
    public final AudioPage.AudioItem callbacks;
    public final AudioPage.AudioItemHolder info;

    public ItemClickListener(AudioPage audioPage, AudioPage.AudioItemHolder audioItemHolder, AudioPage.AudioItem audioItem) {
        this.host = audioPage;
        this.info = audioItemHolder;
        this.callbacks = audioItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // With a selection active, a tap behaves like tapping the check image, so the row's
        // checked state flips instead of the file opening.
        if (this.host.selection.hasSelection()) {
            ((CheckableImageView) this.info.itemView.findViewById(R.id.check)).onClick(null);
        } else {
            AudioPage audioPage = this.host;
            IntentHelper.openFile(audioPage.activity, this.callbacks.uri, null, null);
        }
    }
}
