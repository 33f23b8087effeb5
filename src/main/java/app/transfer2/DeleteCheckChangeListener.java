package app.transfer2;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * "Delete file too" box of the history delete dialog: keeps the holder read by the confirm action
 * in step with the box and saves the choice as the default for the next dialog ("deleteFile").
 */
public final class DeleteCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryPage owner;
    public final BooleanRef deleteFile;

    public DeleteCheckChangeListener(HistoryPage historyPage, BooleanRef deleteFile) {
        this.owner = historyPage;
        this.deleteFile = deleteFile;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.deleteFile.element = isChecked;
        this.owner.activity.getSettings().prefs.edit().putBoolean("deleteFile", isChecked).apply();
    }
}
