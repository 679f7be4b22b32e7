/*
 * Supplies Kotlin reflection types on demand through Thunk.invoke, and in one case a provider
 * found through a service loader. Each shared static instance fixes a kind number, and invoke maps
 * that number to a KType. The results are non-null String, Double, Int or Boolean, nullable
 * Boolean, Int, Float, String or ReadableArray, a Promise type, or List<String>. invoke keeps no
 * state, so the static instances can be reused freely.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;

import java.util.List;
import java.util.ServiceLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

public final class ReflectTypeSupplier implements Thunk {
   /**
    * Field names follow the type returned, with a number suffix to tell apart kinds that give the
    * same type; typeString, typeString2 and typeString3 all give String.
    */
   public static final ReflectTypeSupplier typeString = new ReflectTypeSupplier(0);
   public static final ReflectTypeSupplier typeDouble = new ReflectTypeSupplier(1);
   public static final ReflectTypeSupplier typeString2 = new ReflectTypeSupplier(2);
   public static final ReflectTypeSupplier typeString3 = new ReflectTypeSupplier(3);
   public static final ReflectTypeSupplier typeInt = new ReflectTypeSupplier(4);
   public static final ReflectTypeSupplier typeString4 = new ReflectTypeSupplier(5);
   public static final ReflectTypeSupplier typeBoxedBoolean = new ReflectTypeSupplier(6);
   public static final ReflectTypeSupplier typeBoolean = new ReflectTypeSupplier(7);
   public static final ReflectTypeSupplier typeInt2 = new ReflectTypeSupplier(8);
   public static final ReflectTypeSupplier typeDouble2 = new ReflectTypeSupplier(9);
   public static final ReflectTypeSupplier typeDouble3 = new ReflectTypeSupplier(10);
   public static final ReflectTypeSupplier typeInt3 = new ReflectTypeSupplier(11);
   public static final ReflectTypeSupplier typeBuiltInsLoader = new ReflectTypeSupplier(12);
   public static final ReflectTypeSupplier typeInteger = new ReflectTypeSupplier(13);
   public static final ReflectTypeSupplier typeInteger2 = new ReflectTypeSupplier(14);
   public static final ReflectTypeSupplier typeFloat = new ReflectTypeSupplier(15);
   public static final ReflectTypeSupplier typeString5 = new ReflectTypeSupplier(16);
   public static final ReflectTypeSupplier typeFloat2 = new ReflectTypeSupplier(17);
   public static final ReflectTypeSupplier typeReadableArray = new ReflectTypeSupplier(18);
   public static final ReflectTypeSupplier typeDouble4 = new ReflectTypeSupplier(19);
   public static final ReflectTypeSupplier typeCommandMessage = new ReflectTypeSupplier(20);
   public static final ReflectTypeSupplier typeCommandMessage2 = new ReflectTypeSupplier(21);
   public static final ReflectTypeSupplier typeStringList = new ReflectTypeSupplier(22);
   public static final ReflectTypeSupplier typeBoolean2 = new ReflectTypeSupplier(23);
   public static final ReflectTypeSupplier typeString6 = new ReflectTypeSupplier(24);
   public static final ReflectTypeSupplier typeBoolean3 = new ReflectTypeSupplier(25);
   public static final ReflectTypeSupplier typeString7 = new ReflectTypeSupplier(26);
   public static final ReflectTypeSupplier typeString8 = new ReflectTypeSupplier(27);
   public static final ReflectTypeSupplier typeString9 = new ReflectTypeSupplier(28);
   public static final ReflectTypeSupplier typeString10 = new ReflectTypeSupplier(29);
   /**
    * Fixed at construction, and the only input invoke reads.
    */
   public final int kind;

   public ReflectTypeSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
         // Non-null String; kind 29 reaches the same result through the default branch.
         case 0:
         case 2:
         case 3:
         case 5:
         case 24:
         case 26:
         case 27:
         case 28:
            return Reflection.typeOf(String.class);
         // Double.TYPE is the primitive class, which Kotlin reflection reports as the non-null
         // Double type.
         case 1:
         case 9:
         case 10:
         case 19:
            return Reflection.typeOf(Double.TYPE);
         case 4:
         case 8:
         case 11:
            return Reflection.typeOf(Integer.TYPE);
         case 6:
            // nullableTypeOf gives Boolean? here, while kinds 7, 23 and 25 give non-null Boolean.
            return Reflection.nullableTypeOf(Boolean.class);
         case 7:
         case 23:
         case 25:
            return Reflection.typeOf(Boolean.TYPE);
         case 12: {
            // Looks up BuiltInsProvider implementations through that class's own loader and takes
            // the first one found; this kind returns the provider itself, not a type.
            ServiceLoader loader = ServiceLoader.load(BuiltInsProvider.class, BuiltInsProvider.class.getClassLoader());
            loader.getClass();
            BuiltInsProvider provider = (BuiltInsProvider) CollectionsKt.firstOrNull(loader);
            // With no registered implementation, the message below is reported through
            // Failures.illegalState and provider is left null.
            if (provider == null) {
               Failures.illegalState("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
               provider = null;
            }
            return provider;
         }
         case 13:
         case 14:
            return Reflection.nullableTypeOf(Integer.class);
         case 15:
         case 17:
            return Reflection.nullableTypeOf(Float.class);
         case 16:
            return Reflection.nullableTypeOf(String.class);
         case 18:
            return Reflection.nullableTypeOf(ReadableArray.class);
         case 20:
         case 21:
            return Reflection.typeOf(expo.modules.kotlin.Promise.class);
         case 22: {
            // The invariant String argument makes the type List<String> with no use-site variance,
            // rather than a List<out String> projection.
            return Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(String.class)));
         }
         default:
            // Any kind not listed, such as 29, gives non-null String.
            return Reflection.typeOf(String.class);
      }
   }
}
