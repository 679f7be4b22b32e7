/*
 * Wraps an integer id as a type node whose equality, hash and printed form all depend on that id
 * alone. Two instances with the same id are therefore interchangeable as set members or map keys.
 */
package unnamed;

public final class TypeParameter extends TypeNode {
   public final int typeId;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TypeParameter)) {
         return false;
      } else {
         TypeParameter parameter = (TypeParameter)other;
         return this.typeId == parameter.typeId;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.typeId);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TypeParameter(id=");
      builder.append(this.typeId);
      builder.append(")");
      return builder.toString();
   }

   public TypeParameter(int typeId) {
      this.typeId = typeId;
   }
}
