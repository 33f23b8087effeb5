/*
 * Click handler bound to one search result: a click opens that result's item through the search
 * controller, and each entry gets its own instance.
 */
package app.transfer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
	public final SearchController controller;
	public final SearchController.ResultItem item;

	public ButtonClickListener(SearchController searchController, SearchController.ResultItem resultItem) {
		this.controller = searchController;
		this.item = resultItem;
	}

	@Override
	public final void onClick(View view) {
		Intrinsics.checkNotNullExpressionValue((Object) view, "it");
		this.controller.openItem(this.item.item);
	}
}
