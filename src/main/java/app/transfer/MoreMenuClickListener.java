package app.transfer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import ui.util.DpUtils;

import com.google.android.gms.internal.ads.RangeUtils;

import com.zennolin.MainActivity;
import com.zennolin.R;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the selection bar's menu button. It builds the options the current
 * ItemSelection allows and wraps them in a focusable PopupWindow placed over the button. With no
 * current selection it does nothing. The options view gets a DismissPopupAction over an ObjectRef
 * that is filled only after the PopupWindow is created, so that action can reach the popup built
 * around the view.
 */
public final class MoreMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoreMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;
        ItemSelection itemSelection = mainActivity.getCurrentSelection();
        if (itemSelection != null) {
            ObjectRef objectRef = new ObjectRef();
            ArrayList<ContactListViews.OptionItem> options = new ArrayList<>();
            // When every item is already selected, the counts match and Select all is left out.
            boolean allSelected = itemSelection.getSelectedCount() == itemSelection.getItemCount();
            // canDelete starts as "anything selected" and is narrowed below. canShare must read it
            // before that narrowing, or a page that deletes nothing could never share.
            boolean canDelete = itemSelection.hasSelection();
            boolean canSelectAll = itemSelection.canSelectAll();
            // A page that shares its selection (the Apps page: the APKs) offers Share and Back up, not Delete.
            boolean canShare = canDelete && itemSelection.canShare();
            // A page that deletes nothing (the Contacts page) offers no Delete.
            canDelete = canDelete && itemSelection.canDelete();
            if (canSelectAll && !allSelected) {
                options.add(new ContactListViews.OptionItem(Integer.valueOf(R.drawable.ic_select_all), R.string.select_all, new SelectAllAction(itemSelection)));
            }
            if (canShare) {
                options.add(new ContactListViews.OptionItem(Integer.valueOf(R.drawable.ic_share_app), R.string.share, new ShareSelectedAction(itemSelection)));
                options.add(new ContactListViews.OptionItem(Integer.valueOf(R.drawable.ic_download), R.string.backup, () -> {
                    itemSelection.backupSelected();
                    return kotlin.Unit.INSTANCE;
                }));
            }
            // Share and Delete exclude each other: a shareable selection never gets Delete, even
            // when canDelete is true.
            if (canDelete && !canShare) {
                options.add(new ContactListViews.OptionItem(Integer.valueOf(R.drawable.delete_forever), R.string.delete, new DeleteConfirm(mainActivity, itemSelection)));
            }
            View optionsView = ContactListViews.buildOptionsView(mainActivity, options, new DismissPopupAction(objectRef));
            // -2 is WRAP_CONTENT for width and height, and true makes the popup focusable.
            // Together with the background set next, this lets a touch outside close it.
            PopupWindow popupWindow = new PopupWindow(optionsView, -2, -2, true);
            popupWindow.setBackgroundDrawable(RangeUtils.getDrawable(mainActivity, R.drawable.dialog_curved_bg));
            popupWindow.setElevation(20.0f);
            // The popup is stored before it is shown, so DismissPopupAction can already find it.
            objectRef.element = popupWindow;
            int[] location = new int[2];
            ImageButton imageButton = mainActivity.getSelectedSendBinding().menu;
            Intrinsics.checkNotNullExpressionValue(imageButton, "selectedSendBinding.menu");
            imageButton.getLocationOnScreen(location);
            // Example with an 8dp offset of 24px: a button at x 500 that is 100 wide, and a popup
            // 300 wide, gives x 300. A button top at y 1000 and a popup 400 high gives y 576.
            int offset = DpUtils.dpToPx(8);
            // measure(0, 0) is UNSPECIFIED both ways, which gives the natural size used for the
            // position. Gravity 0 makes the coordinates absolute on screen.
            optionsView.measure(0, 0);
            // Right-aligned with the menu button, just above it
            ((PopupWindow) objectRef.element).showAtLocation(imageButton, 0, (location[0] + imageButton.getWidth()) - optionsView.getMeasuredWidth(), (location[1] - offset) - optionsView.getMeasuredHeight());
        }
    }
}
