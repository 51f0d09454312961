/*
 * Wraps the version numbers as given; the getters answer -1 for a part the array lacks, so a
 * version {1} has minor and patch -1.
 */
package unnamed;

import java.util.Arrays;

/** A version of a binary format: major.minor.patch. */
public abstract class BinaryVersionBase {
    private final int[] numbers;

    protected BinaryVersionBase(int... numbers) {
        this.numbers = numbers;
    }

    public int getMajor() {
        return numbers.length > 0 ? numbers[0] : -1;
    }

    public int getMinor() {
        return numbers.length > 1 ? numbers[1] : -1;
    }

    public int getPatch() {
        return numbers.length > 2 ? numbers[2] : -1;
    }

    /** Same major version, and this minor version not newer than ours. */
    protected boolean isCompatibleTo(BinaryVersionBase ourVersion) {
        // Example: 1.4 against ours 1.5 is compatible, 1.6 or 2.0 is not; a missing minor (-1)
        // passes whenever the majors match.
        return getMajor() == ourVersion.getMajor() && getMinor() <= ourVersion.getMinor();
    }

    public int[] toArray() {
        return numbers.clone();
    }

    @Override
    public boolean equals(Object other) {
        // Requires the same runtime class, so equal numbers in two different subclasses are not
        // equal.
        return other != null && other.getClass() == getClass() && Arrays.equals(numbers, ((BinaryVersionBase) other).numbers);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(numbers);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int number : numbers) {
            if (result.length() > 0) {
                result.append('.');
            }
            result.append(number);
        }
        // {1, 4, 2} gives "1.4.2"; an empty array gives "unknown".
        return result.length() == 0 ? "unknown" : result.toString();
    }
}
