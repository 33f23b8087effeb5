/*
 * Runs on the main thread with one finished search's matches: appends them to the controller's
 * list, hides the spinner and redraws the grid.
 */
package app.transfer;

import android.view.View;
import android.widget.ProgressBar;

import com.zennolin.R;

import java.util.List;

public final class ResultsPoster implements Runnable {
    @Override
    public final void run() {
        // Appends rather than replaces, because the text watcher emptied the list before the
        // search was queued.
        controller.items.addAll(results);
        ((ProgressBar) controller.mainView.findViewById(R.id.progressBar)).setVisibility(View.GONE);
        controller.adapter.notifyDataSetChanged();
    }

    public ResultsPoster(SearchController controller, List<SearchController.ResultItem> results) {
        this.controller = controller;
        this.results = results;
    }

    public final SearchController controller;
    public final List<SearchController.ResultItem> results;
}
