package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

/**
 * A tap anywhere on a storage-location row of the download-location dialog selects that row, as
 * if its check mark had been tapped; a row that is already selected stays selected.
 */
public final class LocationRowClickListener implements View.OnClickListener {
    public final View row;

    public LocationRowClickListener(View row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        CheckableImageView check = (CheckableImageView) this.row.findViewById(R.id.check);
        if (check != null && !check.isChecked()) {
            // performClick toggles the mark and notifies its listener, which stores the choice.
            check.performClick();
        }
    }
}
