package app.transfer;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Ref.ObjectRef;
import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;
import ui.util.DpUtils;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

/**
 * 菜单点击监听
 */
public final class MenuClickListener2 implements View.OnClickListener {

	public final MainActivity activity;

	public MenuClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		final MainActivity activity = this.activity;
		ImageButton anchor = (ImageButton) activity.findViewById(R.id.menu);

		Intrinsics.checkNotNullExpressionValue(anchor, "menu");
		Objects.requireNonNull(activity);
		ObjectRef popupRef = new ObjectRef();

		// The list must stay mutable because the phone clone option is inserted at index 1. That
		// makes it second, right after settings.
		List options = CollectionsKt.mutableListOf(new ContactListViews.OptionItem[] {
					new ContactListViews.OptionItem(Integer.valueOf((int)R.drawable.ic_settings), R.string.settings, new OpenSettingsAction(activity)),
					new ContactListViews.OptionItem(Integer.valueOf((int)R.drawable.ic_share_app), R.string.share_app, new RefreshMainAction(activity)),
					new ContactListViews.OptionItem(Integer.valueOf((int)R.drawable.ic_baseline_add_24), R.string.invite_to_friends, new ShareLinkAction(activity)),
					new ContactListViews.OptionItem(Integer.valueOf((int)R.drawable.ic_rate_app), R.string.rate_us, new ShowAction(activity))
				});

		options.add(1, new ContactListViews.OptionItem(Integer.valueOf((int)R.drawable.icon_phone_clone), R.string.phone_clone, new ClonePhoneAction(activity)));

        View view = ContactListViews.buildOptionsView(activity, options, new DismissPopupAction(popupRef));

		// -2 is wrap content for both width and height. True makes the popup focusable.
		PopupWindow popup = new PopupWindow(view, -2, -2, true);
        Drawable bgDrawable = RangeUtils.getDrawable(activity, R.drawable.dialog_curved_bg);

		popup.setBackgroundDrawable(bgDrawable);
        popup.setElevation(20f);

		// Stored in popupRef so that DismissPopupAction, created before the popup existed, can
		// reach it.
		popupRef.element = popup;

        int viewWidth = 0;
        // The content has not been laid out before showing, so this width is typically 0. The
        // popup's left edge then lands 8dp left of the anchor's right edge.
        View contentView = ((PopupWindow) popupRef.element).getContentView();

		if (contentView != null) {
           viewWidth = contentView.getWidth();
        }

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		popup = (PopupWindow) popupRef.element;
		// Example: anchor at x 900, width 120, with 8dp as 24px, gives 900 + 120 - (0 + 24) = 996.
		int x = (location[0] + anchor.getWidth() - (viewWidth + DpUtils.dpToPx(8)));

		// The popup top sits 8dp below the anchor's bottom edge.
		int y = location[1] + anchor.getHeight();
		popup.showAtLocation((View) anchor, Gravity.NO_GRAVITY, x, y + DpUtils.dpToPx(8));
	}
}
