/*
 * Ordered list of selected items with no duplicates. Every change made through clear or toggle
 * reports the new count to a SelectionListener2.
 */
package app.transfer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class SelectionTracker<T> {
    public final SelectionListener2 listener;
    public final List<T> items;

    public SelectionTracker(SelectionListener2 selectionListener2) {
        this.listener = selectionListener2;
        this.items = new ArrayList<>();
    }

    public final void clear() {
        this.items.clear();
        this.listener.onCountChanged(size());
    }

    public final void forEachItem(Function1<? super T, Unit> action) {
        for (T item : this.items) {
            action.invoke(item);
        }
    }

    public final boolean hasSelection() {
        return !this.items.isEmpty();
    }

    public final int size() {
        return this.items.size();
    }

    public final void toggle(boolean selected, T item) {
        if (selected) {
            // The contains check keeps an item from being added twice. Removing an absent item
            // changes nothing, but the count is still reported.
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        } else {
            this.items.remove(item);
        }
        this.listener.onCountChanged(size());
    }

    // Bit 0 of the mask means the clear flag was left at its default (false)
    public static List toList(SelectionTracker tracker, boolean clear, int mask) {
        // Example: toList(t, true, 1) keeps the selection, while toList(t, true, 0) empties it
        // after the copy.
        boolean clearAfter = (mask & 1) != 0 ? false : clear;
        // The copy is taken before any clearing, so the returned list keeps its items after the
        // tracker is emptied.
        List copy = CollectionsKt.toList(tracker.items);
        if (clearAfter) {
            tracker.clear();
        }
        return copy;
    }

    public interface SelectionListener2 {
        void onCountChanged(int count);
    }
}
