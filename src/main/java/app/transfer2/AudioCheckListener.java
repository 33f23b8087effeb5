/*
 * Keeps a row's visual selected state and the audio page's selection in step whenever the row's
 * check image changes.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.CheckableImageView;

public final class AudioCheckListener implements CheckableImageView.OnCheckedChangeListener {
    public final AudioPage.AudioItemHolder info;
    public final AudioPage host;
    public final AudioPage.AudioItem callbacks;

    public AudioCheckListener(AudioPage.AudioItemHolder audioItemHolder, AudioPage audioPage, AudioPage.AudioItem audioItem) {
        this.info = audioItemHolder;
        this.host = audioPage;
        this.callbacks = audioItem;
    }

    @Override // com.zennolin.CheckableImageView.OnCheckedChangeListener
    public void onCheckedChanged(View view, boolean isChecked) {
        // Both calls get the same isChecked value, so the row highlight and the page-wide
        // selection always agree.
        this.info.showSelected(isChecked);
        this.host.selection.toggle(isChecked, this.callbacks);
    }
}
