/*
 * Kotlin property reference to FlagHolder's flags field, shared through the single FLAGS instance.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class FlagsProperty extends PropertyReference1Impl {

   public static final FlagsProperty FLAGS;

   static {
      FLAGS = new FlagsProperty(FlagHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
   }

   @Override
   public final Object get(Object receiver) {
      // Reads the field directly, and a receiver that is not a FlagHolder throws
      // ClassCastException.
      return ((FlagHolder) receiver).flags;
   }

   public FlagsProperty(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }
}
