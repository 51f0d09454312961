/*
 * Represents an arithmetic run of ints from first toward last by a fixed non-zero step, iterated
 * through IntProgressionIterator. The constructor checks the step and stores a last element
 * derived by ProgressionUtils. From then on, the three immutable fields alone decide equality,
 * hashing, emptiness and the text form. Every empty progression counts as equal to every other.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IntProgression implements Iterable<Integer>, Progression {
   private final int first;
   private final int last;
   private final int step;

   @NotNull
   public static final IntProgression of(int start, int end, int step) {
      return new IntProgression(start, end, step);
   }

   public final int getStep() {
      return step;
   }

   public IntProgression(int start, int endInclusive, int step) {
      super();
      if (step == 0) {
         throw new IllegalArgumentException("Step must be non-zero.");
      } else if (step == Integer.MIN_VALUE) {
         // Integer.MIN_VALUE is rejected because negating it overflows back to itself, and
         // toString negates negative steps.
         throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
      } else {
         this.first = start;
         // The stored last is whatever ProgressionUtils returns from all three arguments, not
         // endInclusive as passed.
         this.last = ProgressionUtils.getProgressionLastElement(start, endInclusive, step);
         this.step = step;
      }
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof IntProgression) {
         // When both are empty, the bounds are not compared, so of(5, 1, 1) equals of(9, 0, 3).
         if (!this.isEmpty() || !((IntProgression)other).isEmpty()) {
            IntProgression otherProgression = (IntProgression)other;
            if (this.first != otherProgression.first || this.last != otherProgression.last || this.step != otherProgression.step) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Every empty progression hashes to -1, which keeps the hash in line with equals ignoring
      // the bounds of empty progressions.
      return this.isEmpty() ? -1 : (31 * (31 * this.first + this.last) + this.step);
   }

   public boolean isEmpty() {
      // With a positive step, first 5 and last 1 is empty. With a negative step, first 1 and last
      // 5 is empty.
      return this.step > 0 ? this.first > this.last : this.first < this.last;
   }

   @Override
   public Iterator<Integer> iterator() {
      return new IntProgressionIterator(this.first, this.last, this.step);
   }

   @Override
   @NotNull
   public String toString() {
      StringBuilder builder;
      int stepValue;
      if (this.step > 0) {
         builder = new StringBuilder();
         builder = builder.append(this.first).append("..").append(this.last).append(" step ");
         stepValue = this.step;
      } else {
         builder = new StringBuilder();
         builder = builder.append(this.first).append(" downTo ").append(this.last).append(" step ");
         // For first 10, last 0 and step -2, this yields "10 downTo 0 step 2".
         stepValue = -this.step;
      }

      return builder.append(stepValue).toString();
   }

   public final int getFirst() {
      return this.first;
   }

   public final int getLast() {
      return this.last;
   }
}
