/*
 * Reacts when a storage-location option's check image becomes checked. It saves the option's
 * integer as the store location, refreshes every settings item, and unchecks the other options so
 * that only one stays selected. For location 1 it checks whether the saved SD card tree URI is
 * still writable; if not, it builds and shows a dialog of hints and images with OK and Cancel
 * buttons. Unchecking an option does nothing.
 */
package app.transfer;

import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolin.CheckableImageView;
import com.zennolin.R;

import com.google.android.gms.internal.ads.RangeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemCheckListener implements CheckableImageView.OnCheckedChangeListener {
        public final ProfileSettings host;
        /**
         * The first value is the location number that gets saved and compared with 1.
         */
        public final kotlin.Pair<Integer, String> selection;
        public final ArrayList<View> views;
        /**
         * The option this listener belongs to; it is left out of the unchecking loop.
         */
        public final View selectedView;
        @Override public void onCheckedChanged(View cb,boolean it) {
            if (it) {
                // The selection's integer is staged by StoreLocationPrefWriter and written through
                // the host's settings before any view is updated.
                host.settings.edit(host.settings.preferences, new StoreLocationPrefWriter(selection.getFirst()));
                Iterator optionIterator = host.options.iterator();
                while(optionIterator.hasNext()) {
                    SettingItemView itemView = (SettingItemView) optionIterator.next();
                    // Each option item refreshes itself, and an item without a refresher is
                    // skipped.
                    SettingItemView.Refresher refresher = itemView.refresher;
                    if (refresher!=null) refresher.refresh();
                }
                Iterable viewList = views;
                View selectedView = this.selectedView;
                Iterator viewIterator = viewList.iterator();
                while(viewIterator.hasNext()) {
                    View v = (View) viewIterator.next();
                    // Views are compared by identity, so only the selectedView object itself keeps
                    // its check.
                    if (selectedView!=v) ((CheckableImageView)v.findViewById(R.id.check)).
                            setChecked(false);
                }
                // Location 1 needs write access to the SD card; ask for it when not granted yet.
                if (selection.getFirst() == 1) {
                    // The card counts as writable only if a "sdcardUri" is stored and the
                    // DocumentFile for that tree reports canWrite. Any throwable, such as one from
                    // a malformed URI or a null DocumentFile, counts as not writable.
                    boolean sdWritable;
                    try {
                        String sdcardUri = host.settings.preferences.
                                getString("sdcardUri", null);
                        sdWritable = sdcardUri != null &&
                                androidx.documentfile.provider.DocumentFile.fromTreeUri(host.activity, Uri.parse(sdcardUri)).canWrite();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        sdWritable = false;
                    }
                    if (!sdWritable) {
                        // The dialog layout supplies a container plus optional ok and cancel
                        // buttons, and the content views below are appended to the container.
                        View dialogView = RangeUtils.inflate(host.activity, R.layout.dialog_container,
                                null, false, 6);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host.activity);
                        builder.setView(dialogView);
                        androidx.appcompat.app.AlertDialog dialog = builder.create();
                        // Touching outside the dialog dismisses it, so the cancel button is not
                        // the only way to close it.
                        dialog.setCanceledOnTouchOutside(true);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(R.drawable.curved_bg_shade_1);
                        }

                        // The children are added in this order: hint text, SD image, select text,
                        // storage image. A LinearLayout shows them in that same order.
                        TextView hintText = new TextView(new ContextThemeWrapper(host.activity, R.style.Text_Title));
                        hintText.setText(R.string.if_sd_card_ist_showing_then_do);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view takes the full
                        // width and the height of its content.
                        hintText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        LinearLayout hintContainer = (LinearLayout)dialogView.findViewById(R.id.container);
                        hintContainer.addView(hintText);

                        ImageView sdImage = new ImageView(host.activity);
                        sdImage.setImageResource(R.drawable.img_write_storage_sd);
                        sdImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        sdImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        // With a wrap-content height and adjusted bounds, the image keeps its
                        // aspect ratio at full width.
                        sdImage.setAdjustViewBounds(true);
                        LinearLayout sdImageContainer = (LinearLayout)dialogView.findViewById(R.id.container);
                        sdImageContainer.addView(sdImage);
                        TextView selectText = new TextView(new ContextThemeWrapper(host.activity, R.style.Text_Title));
                        selectText.setText(R.string.select_sdcard_and_allow);
                        selectText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        LinearLayout selectContainer = (LinearLayout)dialogView.findViewById(R.id.container);
                        selectContainer.addView(selectText);
                        ImageView storageImage = new ImageView(host.activity);
                        storageImage.setImageResource(R.drawable.img_write_storage);
                        storageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        storageImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        storageImage.setAdjustViewBounds(true);
                        LinearLayout storageContainer = (LinearLayout)dialogView.findViewById(R.id.container);
                        storageContainer.addView(storageImage);
                        // Each button is wired only if it is found in the inflated layout. OK
                        // hands the dialog and the host to an OpenTreeClickListener, and Cancel
                        // gets an AlertDismissListener for the dialog.
                        View okButton = (Button) dialogView.findViewById(R.id.ok);
                        if (okButton != null) okButton
                                .setOnClickListener(new OpenTreeClickListener(dialog, host));

                        View cancelButton = (Button) dialogView.findViewById(R.id.cancel);
                        if (cancelButton != null) cancelButton
                                .setOnClickListener(new AlertDismissListener(dialog));
                        // The dialog is shown only after every child is in place.
                        dialog.show();
                    }
                }
            }

        }

        public ItemCheckListener( ProfileSettings host,
                           kotlin.Pair<Integer, String> selection,
                           ArrayList<View> views,
                           View selectedView) {
            this.host = host;
            this.selection = selection;
            this.views = views;
            this.selectedView = selectedView;
        }
    }
