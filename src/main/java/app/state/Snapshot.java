/*
 * Holds two data characters and a finder pattern, with null-safe equality and hashing over those
 * three fields.
 */
package app.state;

import com.google.zxing.oned.rss.FinderPattern;
import com.google.zxing.oned.rss.DataCharacter;

public final class Snapshot {
	public final DataCharacter start;
	public final DataCharacter end;
	public final FinderPattern limit;

	public Snapshot(DataCharacter start, DataCharacter end, FinderPattern limit, boolean flag) {
		this.start = start;
		this.end = end;
		this.limit = limit;
	}

	@Override
	public boolean equals(Object that) {
		if (!(that instanceof Snapshot)) {
			return false;
		}
		final Snapshot s2 = (Snapshot)that;
		return objectsEqual(this.start, s2.start) && objectsEqual(this.end, s2.end) && objectsEqual(this.limit, s2.limit);
	}

	@Override
	public int hashCode() {
		// XOR of the three field hashes, with null counted as 0; equal snapshots hash alike
		// because equals compares the same three fields.
		return hashOf(start) ^ hashOf(end) ^ hashOf(limit);
	}

	/**
	 * Null-safe equality of two objects.
	 */
	public static boolean objectsEqual(Object a, Object b) {
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}

	/**
	 * Returns value's hash code or 0.
	 */
	public static int hashOf(Object value) {
		return (value == null) ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		// limit is printed by its value rather than by its toString, and as "null" when it is
		// absent.
		return "[ " + start + " , " + end + " : " + (limit == null? "null" : limit.getValue()) + " ]";
	}
}
