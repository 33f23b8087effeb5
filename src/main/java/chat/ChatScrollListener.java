/*
 * Abstract endless-scroll listener: on every scroll it compares the item count with the last
 * visible position and calls onLoadMore with an increasing page number once the user comes within
 * five items of the end. loading, previousTotalItemCount and currentPage carry state between
 * scroll events. loading stays true after a request until the item count grows, which blocks
 * duplicate requests.
 */
package chat;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class ChatScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Subclasses fetch the next page here; the rows they add must raise getItemCount, or loading
     * is never cleared and no further page is requested.
     */
    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = this.layoutManager.getItemCount();

        int lastVisibleItem;

        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // last visible position of each span
            int[] lastVisibleItemPositions = manager.findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
        } else if (this.layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (this.layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Unknown layout managers report position 0, so loading triggers only while fewer than
            // five items exist.
            lastVisibleItem = 0;
        }
        // A shrinking count means the data was replaced. Paging restarts from page 0, and an empty
        // list re-arms loading so the first batch only clears it.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = 0;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: 40 items with position 36 visible gives 41 > 40, so page currentPage+1 is
        // requested; with position 34 visible nothing happens.
        if (!loading && (lastVisibleItem + 5) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public ChatScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest position across the spans; an empty array yields 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
