/*
 * Holds a copied list of snapshots, a position and a flag. Equality and hashing use only the list
 * and the flag, so two states that differ only in position compare equal.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;

public final class ListState {
	public final List<Snapshot> items;
	public final int position;
	public final boolean enabled;

	public ListState(List<Snapshot> values, int pos, boolean dir) {
		// The list is copied, so later changes to the caller's list leave this state as it was.
		items = new ArrayList<>(values);
		position = pos;
		enabled = dir;
	}

	@Override
	public boolean equals(Object that) {
		if (!(that instanceof ListState)) {
			return false;
		}
		final ListState s2 = (ListState)that;
		return items.equals(s2.items) &&	enabled == s2.enabled;
	}

	@Override
	public int hashCode() {
		return items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
	}

	@Override
	public String toString() {
		return "{ " + items + " }";
	}
}
