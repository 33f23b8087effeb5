/*
 * Clear button handler for the search overlay: it empties the query field, then returns the list
 * to the type tiles and drops any chosen type.
 */
package app.transfer;

import android.view.View;
import android.widget.EditText;

import com.zennolin.R;

public final class ClearClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        ((EditText) view.findViewById(R.id.input)).getText().clear();
        // When there was text, clearing it already ran the input's watcher, which flags any
        // running search; this call also resets a chosen type.
        controller.resetSelection();
    }

    public ClearClickListener(View view, SearchController controller) {
        this.view = view;
        this.controller = controller;
    }

    public final View view;
    public final SearchController controller;
}
