/*
 * Handles a tap on an app row. It flips the visibility of the row's check image, then reads the
 * new visibility back as the checked state. That state goes to the page's selection and to the row
 * holder.
 */
package app.transfer2;

import android.view.View;
import android.widget.ImageView;

import com.zennolin.R;

import apps.AppEntry;

public final class CheckToggleListener implements View.OnClickListener {
    public final AppsPage.AppViewHolder holder;
    public final AppsPage parent;
    public final AppEntry item;

    public CheckToggleListener(AppsPage.AppViewHolder holder, AppsPage parent, AppEntry item) {
        this.holder = holder;
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ((ImageView) holder.itemView.findViewById(R.id.check))
                .setVisibility(
                        ((ImageView) holder.itemView.findViewById(R.id.check))
                                .getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        // Visible after the flip means checked, so a row whose check was GONE becomes selected.
        boolean isChecked = ((ImageView) holder.itemView.findViewById(R.id.check))
                .getVisibility() == View.VISIBLE;

        parent.selection.toggle(isChecked, item);
        holder.setChecked(isChecked);
    }
}
