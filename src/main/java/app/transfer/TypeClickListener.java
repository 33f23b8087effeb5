/*
 * Handles a tap on a type tile: records the type on the controller, adds a chip for it with a
 * visible cancel button, and empties the list so the next search covers only that type.
 */
package app.transfer;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;

public final class TypeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        SearchController controller = this.controller;
        int type = item.type;
        controller.selectedType = type;
        View view = RangeUtils.inflate(controller.activity, R.layout.search_item_type, null, false, 6);
        ((LinearLayout) controller.mainView.findViewById(R.id.selected)).addView(view, -2, -2);

        controller.new TypeViewHolder(view).bindType(new SearchController.TypeItem(type));
        ImageButton cancel = (ImageButton) view.findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new ReloadClickListener(controller));
        // With selectedType set, emptying the query later leaves the list as it is instead of
        // bringing the tiles back.
        controller.items.clear();
        controller.adapter.notifyDataSetChanged();
    }

    public TypeClickListener(SearchController controller, SearchController.TypeItem item) {
        this.controller = controller;
        this.item = item;
    }

    public final SearchController controller;
    public final SearchController.TypeItem item;
}
