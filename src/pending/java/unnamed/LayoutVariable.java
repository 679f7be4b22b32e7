/*
 * A variable of an equation system that keeps the constraint rows it appears in. They sit in an
 * array whose first constraintCount slots are live and which doubles when full. setValueAndUpdate
 * fixes a value and notifyRemoved removes a row; both push the change to each listed row and then
 * empty the list. reset clears the fields for reuse and sets type to 5, and ordering follows rank.
 */
package unnamed;

import java.util.Arrays;

public final class LayoutVariable implements Comparable {
   public int count;
   public int pivot;
   public int rank;
   public boolean dirty;
   public final float[] coeffs;
   public ConstraintRow[] constraints;
   public int constraintCount;
   public boolean isUpdated;
   public float value;
   public final float[] scratch;
   public int pending;
   public int type;

   public final void reset() {
      this.type = 5;
      this.count = 0;
      this.rank = -1;
      this.pivot = -1;
      this.value = 0.0F;
      this.isUpdated = false;
      int constraintCount = this.constraintCount;

      // Only the live slots are nulled, which drops references to rows that are no longer listed.
      for(int i = 0; i < constraintCount; ++i) {
         this.constraints[i] = null;
      }

      this.constraintCount = 0;
      this.pending = 0;
      this.dirty = false;
      Arrays.fill(this.scratch, 0.0F);
   }

   @Override
   public final int compareTo(Object other) {
      // Ordering is by rank alone, so two variables with equal rank compare as 0.
      return this.rank - ((LayoutVariable)other).rank;
   }

   public final void setValueAndUpdate(EquationSystem system, float value) {
      this.value = value;
      this.isUpdated = true;
      int constraintCount = this.constraintCount;
      this.pivot = -1;

      // The count is read before the loop, so the rows visited are the ones listed on entry.
      for(int i = 0; i < constraintCount; ++i) {
         this.constraints[i].applyVariable(system, this, false);
      }

      this.constraintCount = 0;
   }

   public final void notifyRemoved(EquationSystem system, ConstraintRow row) {
      int constraintCount = this.constraintCount;

      for(int i = 0; i < constraintCount; ++i) {
         this.constraints[i].applyRow(system, row, false);
      }

      this.constraintCount = 0;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.rank);
      return builder.toString();
   }

   public LayoutVariable(int type) {
      this.rank = -1;
      this.pivot = -1;
      this.count = 0;
      this.isUpdated = false;
      this.coeffs = new float[9];
      this.scratch = new float[9];
      this.constraints = new ConstraintRow[16];
      this.constraintCount = 0;
      this.pending = 0;
      this.type = type;
   }

   public final void removeConstraint(ConstraintRow row) {
      int constraintCount = this.constraintCount;

      for(int i = 0; i < constraintCount; ++i) {
         if (this.constraints[i] == row) {
            // Later entries shift left by one so the remaining rows keep their order. Only the
            // first match is removed.
            while(i < constraintCount - 1) {
               ConstraintRow[] rows = this.constraints;
               int next = i + 1;
               rows[i] = rows[next];
               i = next;
            }

            --this.constraintCount;
            return;
         }
      }

   }

   public final void addConstraint(ConstraintRow row) {
      for(int i = 0; i < this.constraintCount; ++i) {
         if (this.constraints[i] == row) {
            return;
         }
      }

      int count = this.constraintCount;
      ConstraintRow[] rows = this.constraints;
      // A full array is doubled, from 16 to 32 on the first growth. rows is reloaded afterwards
      // because the copy replaces the array.
      if (count >= rows.length) {
         this.constraints = Arrays.copyOf(rows, rows.length * 2);
      }

      rows = this.constraints;
      count = this.constraintCount;
      rows[count] = row;
      this.constraintCount = count + 1;
   }
}
