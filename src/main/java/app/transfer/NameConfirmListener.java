/*
 * Confirm handler for the first-run name screen. With a valid name it clears the "ft" first-time
 * flag, finishes this screen and opens MainActivity. Otherwise it revalidates the current text and
 * shows a toast asking for a valid name.
 */
package app.transfer;

import android.content.Intent;
import android.view.View;

import com.zennolin.FirstTime;
import com.zennolin.MainActivity;
import com.zennolin.R;

import com.google.android.gms.internal.ads.RangeUtils;

public final class NameConfirmListener implements View.OnClickListener {
        public final FirstTime screen;
        public final AppSettings store;
        @Override public final void onClick(View it) {
            if (screen.nameInput.nameValid) {
                store.edit(store.preferences, new FirstTimeFlagWriter(false));
                screen.finish();
                Intent toMain = new Intent(screen, MainActivity.class);
                screen.startActivity(toMain);
                return;
            }
            ProfileSettings.ProfileEditor searchBarHolder = screen.nameInput;
            if (searchBarHolder!=null) {
                // The watcher is called directly with the field's current text and -1 for every
                // position argument, as if the text had just changed.
                searchBarHolder.textWatcher.onTextChanged(
                        searchBarHolder.nameField.getText().toString(), -1, -1, -1);
            }
            String msg = screen.getString(R.string.valid_name_msg);
            RangeUtils.toast(screen, msg);
        }

        public NameConfirmListener( FirstTime screen, AppSettings store) {
            this.screen = screen;
            this.store = store;
        }
    }
