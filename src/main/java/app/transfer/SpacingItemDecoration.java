/*
 * Gives every RecyclerView item the same insets on all four sides. They come from one padding,
 * four separate values, or a dimension resource converted to pixels.
 */
package app.transfer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link RecyclerView.ItemDecoration} which adds provided amount of padding to the item
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The fields are public and are read on each getItemOffsets call, so a changed value applies
     * from the next layout pass.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;

    public SpacingItemDecoration(int padding) {
        this.left = padding;
        top = padding;
        right = padding;
        bottom = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // We can supply forced insets for each item view here in the Rect
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // The offsets apply equally to each item, whatever its position.
        outRect.set(this.left, top, right, bottom);
    }

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public SpacingItemDecoration(Context context, int resourceId) {
        super();
        // getDimensionPixelSize turns the resource into whole pixels for the current display; the
        // one value is used for every side.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
        left = dimensionPixelSize;
        top = dimensionPixelSize;
        right = dimensionPixelSize;
        bottom = dimensionPixelSize;
    }
}
