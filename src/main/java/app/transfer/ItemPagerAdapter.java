/*
 * Feeds a ViewPager from a list of ItemSelection objects that each supply their own view. A page's
 * view is also the key returned from instantiateItem, so isViewFromObject only compares the view
 * with that key, and destroyItem just detaches the view from the container.
 */
package app.transfer;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemPagerAdapter extends PagerAdapter {
    public final ScanControl pagerItemCallback ;
    public final List<ItemSelection> items ;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        return Intrinsics.areEqual(view, obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Each time a page is created, the item gets the shared callback before its view is
        // attached, and onAttached runs only once the view is in the container.
        ItemSelection item = items.get(position);
                item.setCallback( pagerItemCallback);
        container.addView(item.getView());
        item.onAttached();
        return item.getView();
    }

    @Override
    public final void destroyItem(ViewGroup container, int i, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "object");
        View view = (View) obj;
        container.removeView(view);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        ItemSelection item = items.get(i);
        return item.getTitle();
    }

    public ItemPagerAdapter(List< ? extends ItemSelection> items,ScanControl pagerItemCallback) {
        super();
        Intrinsics.checkNotNullParameter(pagerItemCallback, "pagerItemCallback");
        // The list is kept as given, not copied, so getCount follows its current size.
        this.items=(List<ItemSelection>)items;
        this.pagerItemCallback=pagerItemCallback;
    }
}
