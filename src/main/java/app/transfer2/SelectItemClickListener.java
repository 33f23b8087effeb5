/*
 * Opens an audio folder in place. It resets the fast scroller, empties the displayed list and the
 * selection, then refills the list with the folder's audios and notifies the adapter.
 */
package app.transfer2;

import android.view.View;

import java.util.Objects;

import app.task.FastScroller;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItemClickListener implements View.OnClickListener {
    public final AudioPage host;
    public final AudioPage.AudioFolder item;

    public SelectItemClickListener(AudioPage audioPage, AudioPage.AudioFolder audioFolder) {
        this.host = audioPage;
        this.item = audioFolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        AudioPage audioPage = this.host;
        AudioPage.AudioFolder audioFolder = this.item;
        Objects.requireNonNull(audioPage);
        Intrinsics.checkNotNullParameter(audioFolder, "item");
        FastScroller listHelper = audioPage.listHelper;
        // When there is no scroller, the reset is skipped.
        if (listHelper != null) {
            listHelper.reset();
        }
        audioPage.displayed.clear();
        // The adapter is told about the empty list before the refill, so rows from the previous
        // contents are dropped first.
        audioPage.getAdapter().notifyDataSetChanged();
        audioPage.selection.clear();
        audioPage.reloadPending = true;
        // Adds all audios in the folder's order; an empty folder leaves the list empty.
        audioPage.displayed.addAll(audioFolder.audios);
        audioPage.getAdapter().notifyDataSetChanged();
    }
}
