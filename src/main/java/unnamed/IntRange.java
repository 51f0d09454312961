/*
 * A closed integer range with step 1 built on IntProgression. A range whose first value exceeds
 * its last is empty, every empty range equals every other, and equals and hashCode agree on that.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
	public static final IntRange Companion = null;
	@NotNull
	private static final IntRange EMPTY = new IntRange(1, 0);

	/**
	 * Non-empty ranges must match on both first and last. For example, 5..1 equals 1..0 because
	 * both are empty, while 1..3 and 1..4 differ.
	 */
	public boolean equals(@Nullable Object other) {
		boolean result;
		if(!(other instanceof IntRange)) {
			result = false;
		} else {
			result = false;
			if(!this.isEmpty() || !((IntRange)other).isEmpty()) {
				if(this.getFirst() != ((IntProgression)((IntRange)other)).getFirst()) {
					return false;
				}

				if(this.getLast() != ((IntProgression)((IntRange)other)).getLast()) {
					return false;
				}
			}

			result = true;
		}

		return result;
	}

	@NotNull
	public Integer getStart() {
		return Integer.valueOf(this.getFirst());
	}

	public int hashCode() {
		// All empty ranges share -1; the range 2..4 hashes to 2*31+4 = 66.
		return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
	}

	public boolean isEmpty() {
		boolean empty;
		if(this.getFirst() > this.getLast()) {
			empty = true;
		} else {
			empty = false;
		}

		return empty;
	}

	@NotNull
	public String toString() {
		// Prints first..last even when the range is empty, e.g. 1..0.
		return this.getFirst() + ".." + this.getLast();
	}

	public IntRange(int start, int endInclusive) {
		super(start, endInclusive, 1);
	}

	@NotNull
	public static final IntRange getEmpty() {
		return EMPTY;
	}
}
