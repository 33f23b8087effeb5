/*
 * Builds one row of a settings screen in code from a SettingItem and an optional SettingListener,
 * and a single character chooses a header, switch or plain layout. The nested factory lays out
 * icon, title and summary, sends row clicks to the listener, and stores a Refresher in the
 * refresher field that rewrites title and summary from the item. The switch layout then wraps that
 * refresher, together with the switch, in a CheckBoxSyncCallback.
 */
package app.transfer;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DpUtils;

public final class SettingItemView {
    /**
     * Null for a header row. The factory sets it for plain and switch rows, and switch rows then
     * replace it with the wrapper, so it cannot be final.
     */
    public SettingItemView.Refresher refresher;
    public final SettingItemView.SettingItem item;
    public final View view;

    public final SettingItemView.SettingListener listener;
    public interface SettingItem {
        String getSummary();
        int getTitle();
        boolean isChecked();
        Integer getIcon();

        //Provides default implementations for optional [SettingItem] properties.
        public final class DefaultImpls {
            /**
             * getTitle has no default, so every item must supply a title resource; the others
             * default to no summary, no icon and unchecked.
             */
            public static String getSummary(SettingItem item) {
                return null;
            }
            public static Integer getIcon(SettingItem item) {
                return null;
            }
            public static boolean isChecked(SettingItem item) {
                return false;
            }

        }
    }
    //Listener for clicks and value changes in a [SettingItemView].
    public interface SettingListener {
        void onCheckedChanged(boolean value);
        /**
         * Callers of onChanged reach onCheckedChanged unless an implementation overrides this.
         */
        default void onChanged(boolean value) { onCheckedChanged(value); }
        void onClick();
    }

    //Refreshes the views from the current setting item data.
    public interface Refresher {
        void refresh();
    }

    // 'g' builds a header row, 's' a row with a switch, 'o' a plain row.
    public SettingItemView(Context context, char param, SettingItem item, SettingListener listener) {
        this.item=item;
        this.listener=listener;
        View view;
        if (param == 'g') {
            LinearLayout linearLayout1 = new LinearLayout(context);
            view = linearLayout1;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and is as
            // tall as its text, with 6 dp of padding on every side.
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            int i = DpUtils.dpToPx(6);
            linearLayout1.setPadding(i, i, i, i);
            linearLayout1.setBackgroundColor( RangeUtils.getColor(context,R.color.white_shade_1));
            TextView textView = new TextView(context);
            // getTitle returns an int, so this setText treats it as a string resource id.
            textView.setText(item.getTitle());
            linearLayout1.addView(textView);
        } else if (param == 's') {
            // create must run first because it assigns this.refresher, which the wrapping below
            // then captures.
            LinearLayout linearLayout2 = (LinearLayout) SettingItemViewFactory.create(context, this);
            view = linearLayout2;
            View view2 = new View(context);
            // A zero-width spacer with weight 1 takes all the spare width and pushes the switch to
            // the end of the row.
            view2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            linearLayout2.addView(view2);
            SwitchCompat switchView = new SwitchCompat(new ContextThemeWrapper(context, R.style.SwitchCompatStyle));
            // 17 is Gravity.CENTER.
            switchView.setGravity(17);
            linearLayout2.addView(switchView);
            Refresher refresher = this.refresher;
            this.refresher = new CheckBoxSyncCallback( refresher,  switchView, this);
            switchView.setOnCheckedChangeListener(new CheckListener(this));
        } else if (param == 'o') {
            view = SettingItemViewFactory.create(context, this);
        } else {
            // Any character other than 'g', 's' or 'o' is rejected before a view is stored.
            throw new IllegalArgumentException();
        }
        this.view = view;
    }

    public final static class SettingItemViewFactory {

        /**
         * Rows are horizontal (orientation 0), full width, with the clickable background and 14 dp
         * of padding; children are added in order: icon, then either the title or the
         * title-and-summary column.
         */
        public static final View create(Context context, final SettingItemView itemView) {
            LinearLayout linearLayout1 = new LinearLayout(context);
            linearLayout1.setOrientation(0);
            linearLayout1.setBackgroundResource(R.drawable.image_button_click_effect);
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            int i = DpUtils.dpToPx(14);
            linearLayout1.setPadding(i, i, i, i);
            SettingItem item = itemView.item;
            // A null item throws here, before any child view is added.
            Intrinsics.checkNotNull(item);
            Integer icon = item.getIcon();
            if (icon != null) {
                int intValue = icon.intValue();
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(true);
                imageView.setImageDrawable(RangeUtils.getDrawable(context,intValue));
                // The icon wraps its width and matches the row height, and adjustViewBounds keeps
                // its aspect ratio.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
                linearLayout1.addView(imageView);
            }
            int title = item.getTitle();
            TextView titleView = new TextView(new ContextThemeWrapper(context, R.style.Text_Title));
            titleView.setText(title);
            String summary = item.getSummary();
            LinearLayout summaryContainer = null;
            TextView summaryView = null;
            // The summary read here fixes the layout: with none, the title sits centred on its own
            // and no summary view exists.
            if (summary == null) {
                titleView.setGravity(17);
                linearLayout1.addView(titleView);
            } else {
                summaryContainer = new LinearLayout(context);
                summaryContainer.setOrientation(1);
                summaryContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                summaryContainer.addView(titleView);
                summaryView = new TextView(context);
                summaryView.setText(summary);
                summaryView.setTextColor(RangeUtils.getColor(context, R.color.text));
                summaryContainer.addView(summaryView);
                summaryContainer.setGravity(17);
                linearLayout1.addView(summaryContainer);
            }
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    SettingListener listener = itemView.listener;
                    if (listener != null) {
                        listener.onClick();
                    }

                }
            });
            TextView finalSummaryView = summaryView;
            // This replaces any refresher the row held before.
            itemView.refresher = new Refresher () {
                @Override
                public void refresh() {
                    titleView.setText(item.getTitle());
                    String summary2 = item.getSummary();
                    // A summary that appears after a build without one has no view to go into and
                    // is dropped; a summary that turns null leaves the old text showing, and the
                    // icon is never refreshed.
                    if (summary2 != null) {
                        TextView textView = finalSummaryView;
                        if (textView != null) {
                            textView.setText(summary2);
                        }
                    }
                }};
            return linearLayout1;
        }
    }
}
