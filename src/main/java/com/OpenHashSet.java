/*
 * Stores distinct non-null objects in a power-of-two array with open addressing and linear
 * probing. add and remove start at spread(hashCode) masked to the table and step one slot forward
 * until they find the item or an empty slot, so an empty slot always ends a probe chain. add
 * doubles the table through rehash once size reaches threshold, and removeAt shifts later entries
 * back so no chain is broken.
 */
package com;

public final class OpenHashSet<T> {

	public final float loadFactor;

	public int mask;

	public int threshold;

	public int size;

	public T[] table;

	public OpenHashSet() {
		this(16, 0.75f);
	}

	public Object[] getTable() {
		return table;
	}

	public void rehash() {
		T[] a = table;
		int n = a.length;
		int newCap = n << 1;
		int m = newCap - 1;

		Object[] b = new Object[newCap];

		// Walks the old array downward from its end, skipping empty slots, exactly size times, and
		// reinserts each item by probing in the doubled table.
		for (int j = size; j-- != 0; ) {
			while (a[--n] == null) {
			}

			int pos = spread(a[n].hashCode()) & m;
			if (b[pos] != null) {
				do {
					pos = (pos + 1) & m;
				} while (b[pos] != null);
			}
			b[pos] = a[n];
		}

		this.mask = m;
		// With the default 16 slots and 0.75, growth gives 32 slots and a threshold of 24.
		this.threshold = (int) (newCap * loadFactor);
		this.table = (T[]) b;
	}

	public boolean remove(T o) {
		T[] tab = this.table;
		int m = this.mask;
		int pos = spread(o.hashCode()) & m;

		T curr = tab[pos];

		if (curr == null) {
			return false;
		} else if (curr.equals(o)) {
			return removeAt(pos, tab, m);
		} else {
			for (; ; ) {
				pos = (pos + 1) & m;
				curr = tab[pos];
				if (curr == null) {
					return false;
				} else if (curr.equals(o)) {
					return removeAt(pos, tab, m);
				}
			}
		}
	}

	public boolean add(T o) {
		T[] tab = this.table;
		int m = this.mask;

		int pos = spread(o.hashCode()) & m;

		T curr = tab[pos];
		if (curr != null) {
			if (curr.equals(o)) {
				return false;
			} else {
				do {
					pos = (pos + 1) & m;
					curr = tab[pos];
					if (curr == null) {
						break;
					}
					if (curr.equals(o)) {
						return false;
					}
				} while (true);
			}
		}
		tab[pos] = o;
		size++;
		// The table grows before it fills: at 16 slots the twelfth add triggers the doubling.
		if (size >= threshold) {
			rehash();
		}
		return true;
	}

	public boolean removeAt(int pos, T[] tab, int m) {
		// pos must hold the item being removed; size drops first, then the loop pulls later chain
		// members into the gap until it meets an empty slot, and the last gap is cleared.
		size--;
		int last;
		int slot;
		T curr;
		for (; ; ) {
			last = pos;
			pos = (pos + 1) & m;
			for (; ; ) {
				curr = tab[pos];

				if (curr == null) {
					tab[last] = null;
					return true;
				}

				slot = spread(curr.hashCode()) & m;

				// Move the entry back only if its home slot is not cyclically between the gap and its position.
				if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
					break;
				}

				pos = (pos + 1) & m;
			}

			// The moved entry's old slot becomes the gap for the next round.
			tab[last] = curr;
		}
	}

	public OpenHashSet(int expectedMaxSize) {
		this(expectedMaxSize, 0.75f);
	}

	public OpenHashSet(int expectedMaxSize, float loadFactor) {
		this.loadFactor = loadFactor;
		int n = PowerOfTwo.roundUp(expectedMaxSize);

		mask = n - 1;

		threshold = (int) (n * loadFactor);

		table = (T[]) new Object[n];
	}

	public int size() {
		return this.size;
	}

	private static final int HASH_MULTIPLIER = 0x9E3779B9;

	public static int spread(int h0) {
		// Folds the high half of the product into the low bits, since masking keeps only low bits.
		int h = h0 * HASH_MULTIPLIER;
		return h ^ (h >>> 16);
	}
}
