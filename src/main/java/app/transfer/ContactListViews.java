/*
 * Builds a vertical panel of tappable rows in code, one row for each option. Each row shows an
 * optional tinted icon and a text label. A tap runs that option's action and then the shared done
 * callback. Sizes are given in dp and converted to pixels through DpUtils.
 */
package app.transfer;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

import kotlin.jvm.functions.Function0;

import ui.util.DpUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.List;

/**
 * Helper to build option list panel.
 */
public final class ContactListViews {
	/**
	 * One row: icon is a drawable resource id, or null for a row with text only; label is a string
	 * resource id.
	 */
	public final static class OptionItem {
		public final Integer icon;
		public final int label;
		public final Function0<Unit> action;

		public OptionItem(Integer icon, int label, Function0<Unit> action) {
			this.icon = icon;
			this.label = label;
			this.action = action;
		}
	}

	public static final View buildOptionsView(final Context context, List<OptionItem> items, final Function0<Unit> done) {
		Intrinsics.checkNotNullParameter(context, "context");
		final LinearLayout specUi = new LinearLayout(context);
		specUi.setOrientation(LinearLayout.VERTICAL);
		int padding = DpUtils.dpToPx(16);
		specUi.setPadding(padding, padding, padding, padding);
		// The 8dp divider is drawn only between rows, so it adds no gap beyond the 16dp padding at
		// the edges.
		specUi.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		specUi.setDividerDrawable(RangeUtils.getDrawable(context, R.drawable.vertical_divider_8dp));
		int smallMargin = DpUtils.dpToPx(8);
		int imageSize = DpUtils.dpToPx(36);
		for (final OptionItem option: items) {
			final LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(16);
			layout.setClickable(true);
			layout.setBackgroundResource(R.drawable.image_button_click_effect);

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					Intrinsics.checkNotNullExpressionValue(it, "it");
					// The option's action runs first and done runs after it, on every tap.
					option.action.invoke();
					done.invoke();
				}
			});
			final Integer imageId = option.icon;
			if (imageId != null) {
				final int imgId2 = imageId;
				final ImageView image = new ImageView(context);
				image.setImageResource(imgId2);
				image.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
				image.setColorFilter(RangeUtils.getColor(context, R.color.colorPrimary));
				image.setAdjustViewBounds(true);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The 36dp square size given here replaces the layout params set on the image
				// above.
				layout.addView(image, imageSize, imageSize);
			}
			// The themed context gives the label the Text_Title style.
			final TextView text = new TextView(new ContextThemeWrapper(context, R.style.Text_Title));
			text.setText(option.label);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
			// The weight lets the label fill the width left over after the icon, with an 8dp gap
			// before it.
			lp.weight = 2.0f;
			lp.setMargins(smallMargin, 0, 0, 0);
			text.setLayoutParams(lp);
			layout.addView(text);
			// Each row is full width and exactly as tall as the icon, 36dp.
			specUi.addView(layout, -1, imageSize);
		}
		return specUi;
	}
}
