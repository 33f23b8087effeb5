/*
 * Forwards any click to the CheckableImageView with id check inside the stored view, calling its
 * onClick with null; the clicked view itself is ignored.
 */
package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

public final class CheckClickListener implements View.OnClickListener {
        public final View view;

        public CheckClickListener( View view) {
            this.view = view;
        }

        @Override
        public final void onClick(View it) {
            ((CheckableImageView)view.findViewById(R.id.check)).onClick(null);
        }
    }
