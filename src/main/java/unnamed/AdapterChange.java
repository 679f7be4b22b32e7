/*
 * Records one adapter change as an action code plus start and count, all mutable. For equality the
 * action must match, and then start and count must match, except that two moves between adjacent
 * positions in opposite directions are also equal. toString prints the identity hash in hex and
 * then a short action name.
 */
package unnamed;

public final class AdapterChange {
   public int action;
   public int start;
   public int count;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AdapterChange)) {
         return false;
      } else {
         AdapterChange change = (AdapterChange)other;
         int action = this.action;
         if (action != change.action) {
            return false;
         } else {
            // A move between neighbouring positions equals the reversed move.
            if (action == 8 && Math.abs(this.count - this.start) == 1 && this.count == change.start && this.start == change.count) {
               return true;
            }

            // Every other case, including moves that are not between neighbours, needs the same
            // start and count. For a move, count is matched against the other's start, so mv start
            // 3 count 4 equals mv start 4 count 3, but mv start 3 count 5 never equals mv start 5
            // count 3.
            return this.count == change.count && this.start == change.start;
         }
      }
   }

   @Override
   public final int hashCode() {
      return (this.action * 31 + this.start) * 31 + this.count;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder().append(Integer.toHexString(System.identityHashCode(this))).append("[");
      int action = this.action;
      String name;
      // Codes 1, 2, 4 and 8 map to add, rm, up and mv. Any other code prints ??, including a
      // combination such as 3.
      if (action != 1) {
         if (action != 2) {
            if (action != 4) {
               if (action != 8) {
                  name = "??";
               } else {
                  name = "mv";
               }
            } else {
               name = "up";
            }
         } else {
            name = "rm";
         }
      } else {
         name = "add";
      }

      return MessageFormatter.appendAndBuild(builder.append(name).append(",s:").append(this.start).append("c:"), this.count, ",p:null]");
   }
}
