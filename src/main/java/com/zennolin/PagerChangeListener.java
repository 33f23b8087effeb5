/*
 * Listens to the activity's ViewPager and reacts only to page selection; the scroll callbacks are
 * empty. On selection it notifies the matching item in the pager adapter. It then shows and
 * refreshes the selection bar for whatever selection the activity now reports.
 */
package com.zennolin;

import androidx.viewpager.widget.ViewPager;

import app.transfer.ItemPagerAdapter;
import app.transfer.ItemSelection;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PagerChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        ItemPagerAdapter itemPagerAdapter = this.activity.pagerAdapter;
        // position indexes the adapter's items directly, so that list must line up with the
        // pager's pages.
        itemPagerAdapter.items.get(position).onSelected();
        MainActivity mainActivity = this.activity;
        // getCurrentSelection() may return null, for example when nothing on the page supports
        // selection, so both blocks check for it.
        ItemSelection currentSelection = mainActivity.getCurrentSelection();
        if (currentSelection != null && currentSelection.isSelectionMode()) {
            mainActivity.showSelectionBar();
        }
        // Fetched again. The counts are pushed even when selection mode is off; for example, 3
        // selected of 20 items gives updateSelectionBar(3, 20).
        ItemSelection itemSelection = this.activity.getCurrentSelection();
        if (itemSelection != null) {
            MainActivity mainActivity2 = this.activity;
            if (itemSelection.isSelectionMode()) {
                mainActivity2.showSelectionBar();
            }
            mainActivity2.updateSelectionBar(itemSelection.getSelectedCount(), itemSelection.getItemCount());
        }
    }
}
