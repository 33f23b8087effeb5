/*
 * Click handler that opens one audio item's URI through IntentHelper on every click. Unlike
 * ItemClickListener, it does not check whether a selection is active.
 */
package app.transfer2;

import android.view.View;

import app.ui.IntentHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUriClickListener implements View.OnClickListener {
    public final AudioPage host;
    public final AudioPage.AudioItem callbacks;


    public OpenUriClickListener(AudioPage audioPage, AudioPage.AudioItem audioItem) {
        this.host = audioPage;
        this.callbacks = audioItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        AudioPage audioPage = this.host;
        IntentHelper.openFile(audioPage.activity, this.callbacks.uri, null, null);
    }
}
