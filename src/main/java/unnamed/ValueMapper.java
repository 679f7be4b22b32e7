/*
 * Bundles many small one-argument functions into one Function1 class. Each shared constant fixes
 * an integer variant, and invoke switches on that variant to compute its result. Results include
 * string renderings of map entries and types, boolean tests on symbols and values, Kotlin class,
 * package and type reflection objects, media player control calls that return Unit, and annotation
 * lookups. Most cases cast their argument first, so a value of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import androidx.media3.common.Player;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.PackageReference;

public final class ValueMapper implements Function1 {
  /**
   * Each constant's number matches its case in invoke, not its declaration order; for example,
   * IS_DIRECT uses 24.
   */
  public static final ValueMapper EXACT_CLASS_TYPE_ARG = new ValueMapper(7);
  public static final ValueMapper EXACT_CONTEXT_ARG = new ValueMapper(5);
  public static final ValueMapper IS_DIRECT = new ValueMapper(24);
  public static final ValueMapper IS_EXTENS = new ValueMapper(13);
  public static final ValueMapper IS_EXTENS_FOR_EXACT_CONTEXT = new ValueMapper(6);
  public static final ValueMapper IS_EXTENS_ONLY_LEVEL = new ValueMapper(3);
  public static final ValueMapper RET_NULL_NULLABLE_TYPE = new ValueMapper(10);
  public static final ValueMapper ENTRY_TO_STRING = new ValueMapper(0);
  public static final ValueMapper CLOSE_AND_FINISH = new ValueMapper(1);
  public static final ValueMapper COMPLETE = new ValueMapper(2);
  public static final ValueMapper IS_MATCHING_CALLABLE = new ValueMapper(4);
  public static final ValueMapper NULLABLE_CLASS_TYPE = new ValueMapper(8);
  public static final ValueMapper NEW_CACHE_MAP = new ValueMapper(9);
  public static final ValueMapper NULL_RESULT = new ValueMapper(11);
  public static final ValueMapper NO_RESULT = new ValueMapper(12);
  public static final ValueMapper DESCRIBE_CALLABLE = new ValueMapper(14);
  public static final ValueMapper WRAP_TARGET = new ValueMapper(15);
  public static final ValueMapper SAME_TYPE = new ValueMapper(16);
  public static final ValueMapper EMPTY_TEXT = new ValueMapper(17);
  public static final ValueMapper IDENTITY_TYPE = new ValueMapper(18);
  public static final ValueMapper ELLIPSIS = new ValueMapper(19);
  public static final ValueMapper ENTRY_VALUE = new ValueMapper(20);
  public static final ValueMapper TYPE_OF = new ValueMapper(21);
  public static final ValueMapper IS_MODULE_EXCEPTION = new ValueMapper(22);
  public static final ValueMapper IS_SPECIAL_VALUE = new ValueMapper(23);
  public static final ValueMapper ALWAYS_TRUE = new ValueMapper(25);
  public static final ValueMapper TYPE_TO_STRING = new ValueMapper(26);
  public static final ValueMapper TYPE_TEXT = new ValueMapper(27);
  public static final ValueMapper ANNOTATION_TARGET_TYPE = new ValueMapper(28);
  public static final ValueMapper FIRST_DECLARED_ANNOTATION = new ValueMapper(29);

  /** Selects which mapping {@link #invoke} performs. */
  public final int variant;

  /**
   * Any value other than 0 to 28 falls to the default branch, which performs the
   * FIRST_DECLARED_ANNOTATION lookup.
   */
  public ValueMapper(int func) {
    super();
    this.variant = func;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.variant) {
      case 0: // ENTRY_TO_STRING
        {
          Map.Entry entry = (Map.Entry) obj;

          Object key = entry.getKey();
          Object value = entry.getValue();

          // Primitive and object arrays are rendered with Arrays.toString so their elements show;
          // for example, key "ids" with int[]{1,2} gives "ids=[1, 2]". Any other value uses
          // toString, so a null value throws NullPointerException.
          return key + "=" +
              (value instanceof boolean[]
                  ? Arrays.toString((boolean[]) value)
                  : value instanceof char[]
                      ? Arrays.toString((char[]) value)
                      : value instanceof byte[]
                          ? Arrays.toString((byte[]) value)
                          : value instanceof short[]
                              ? Arrays.toString((short[]) value)
                              : value instanceof int[]
                                  ? Arrays.toString((int[]) value)
                                  : value instanceof float[]
                                      ? Arrays.toString((float[]) value)
                                      : value instanceof long[]
                                          ? Arrays.toString((long[]) value)
                                          : value instanceof double[]
                                              ? Arrays.toString((double[]) value)
                                              : value instanceof Object[]
                                                  ? Arrays.toString((Object[]) value)
                                                  : value.toString());
        }

      case 1: // CLOSE_AND_FINISH
        {
          Player task = (Player) obj;

          // Close only when the state is 1; finish runs in every case.
          // (The task is the media player: close is its prepare from idle, finish its play.)
          if (task.getPlaybackState() == 1) task.prepare();

          task.play();

          return Unit.INSTANCE;
        }

      case 2: // COMPLETE
        {
          Player task = (Player) obj;

          // complete is the player's pause.
          task.pause();

          return Unit.INSTANCE;
        }

      case 3: // IS_EXTENS_ONLY_LEVEL
        {
          CallableSymbol it = (CallableSymbol) obj;
          int marker = CallableConstants.VALUE;

          // Tests whether the symbol's name appears in SpecialNames.NAMES, whatever kind of
          // callable the symbol is.
          return ListUtils.contains(SpecialNames.NAMES, DescriptorHelpers.nameOf(it));
        }

      case 4: // IS_MATCHING_CALLABLE
        {
          CallableSymbol it = (CallableSymbol) obj;
          int marker = CallableConstants.VALUE;

          // Applies the same name test as case 3, but first requires a CallableMember; the &&
          // short-circuits, so other symbols return false without a name lookup.
          return (it instanceof CallableMember) && ListUtils.contains(SpecialNames.NAMES, DescriptorHelpers.nameOf(it));
        }

      case 5: // EXACT_CONTEXT_ARG
        {
          Class from = (Class) obj;
          ClassValueCache p = ReflectionCaches.CACHE;

          // Wraps the Java class in a Kotlin ClassReference; case 6 instead builds a
          // PackageReference with an empty module name.
          return new ClassReference(from);
        }

      case 6: // IS_EXTENS_FOR_EXACT_CONTEXT
        {
          Class from = (Class) obj;
          ClassValueCache p = ReflectionCaches.CACHE;

          return new PackageReference(from, "");
        }

      case 7: // EXACT_CLASS_TYPE_ARG
        {
          Class from = (Class) obj;
          ClassValueCache p = ReflectionCaches.CACHE;

          // Builds a type for the class with empty argument and annotation lists; cases 7 and 8
          // differ only in the third argument, which is false here and true there.
          return RangeUtils.createType(ReflectionCaches.kotlinClass(from), EmptyList.INSTANCE, false, EmptyList.INSTANCE);
        }

      case 8: // NULLABLE_CLASS_TYPE
        {
          Class from = (Class) obj;
          ClassValueCache p = ReflectionCaches.CACHE;

          return RangeUtils.createType(ReflectionCaches.kotlinClass(from), EmptyList.INSTANCE, true, EmptyList.INSTANCE);
        }

      case 9: // NEW_CACHE_MAP
        {
          Class from = (Class) obj;
          ClassValueCache p = ReflectionCaches.CACHE;

          // Ignores the class and returns a fresh empty ConcurrentHashMap on each call, so no two
          // callers share a map.
          return new ConcurrentHashMap();
        }

      case 10: // RET_NULL_NULLABLE_TYPE
        {
          TypeRef it = (TypeRef) obj;

          return it.getConstructor() instanceof SpecialTypeConstructor;
        }

      // Cases 11 to 13 only cast the argument and call getClass. A null or non-CallableMember
      // argument therefore throws, and any other argument gives null.
      case 11: // NULL_RESULT
        {
          ((CallableMember) obj).getClass();

          return null;
        }

      case 12: // NO_RESULT
        {
          ((CallableMember) obj).getClass();

          return null;
        }

      case 13: // IS_EXTENS
        {
          ((CallableMember) obj).getClass();

          return null;
        }

      case 14: // DESCRIBE_CALLABLE
        {
          CallableSymbol it = (CallableSymbol) obj;

          return PlaybackPrefs.describe(it);
        }

      case 15: // WRAP_TARGET
        {
          CallbackTarget c = (CallbackTarget) obj;
          TargetWrapper scope = new TargetWrapper(1, c);

          return scope;
        }

      // Cases 16 and 18 return the same TypeRef after getClass, which throws NullPointerException
      // on null. Cases 17 and 19 ignore the element and return fixed text, either empty or "...".
      case 16: // SAME_TYPE
        {
          TypeRef type = (TypeRef) obj;
          SimpleRenderer f = SimpleRenderer.INSTANCE;

          type.getClass();
          return type;
        }

      case 17: // EMPTY_TEXT
        {
          TypedElement element = (TypedElement) obj;
          SimpleRenderer f = SimpleRenderer.INSTANCE;

          return "";
        }

      case 18: // IDENTITY_TYPE
        {
          TypeRef it = (TypeRef) obj;
          RenderOption[] options = CompactRenderer.OPTIONS;
          it.getClass();
          return it;
        }

      case 19: // ELLIPSIS
        {
          TypedElement it = (TypedElement) obj;
          RenderOption[] options = CompactRenderer.OPTIONS;
          it.getClass();
          return "...";
        }

      case 20: // ENTRY_VALUE
        {
          ValueEntry entry = (ValueEntry) obj;
          int i = EntryConstants.VALUE;

          return entry.toValue();
        }

      case 21: // TYPE_OF
        {
          TypedElement it = (TypedElement) obj;

          return it.getType();
        }

      case 22: // IS_MODULE_EXCEPTION
        // Cases 22 and 23 need no cast, so any object, including null, yields a Boolean; null
        // gives false.
        return Boolean.valueOf(obj instanceof ModuleException);

      case 23: // IS_SPECIAL_VALUE
        return Boolean.valueOf(obj instanceof SpecialValue);

      case 24: // IS_DIRECT
        {
          ((ItemSource) obj).getClass();

          // Returns the Integer 0 for every ItemSource once getClass has run.
          return 0;
        }

      case 25: // ALWAYS_TRUE
        return Boolean.TRUE;

      case 26: // TYPE_TO_STRING
        {
          TypeRef it = (TypeRef) obj;

          // Cases 26 and 27 both return the type's toString.
          return it.toString();
        }

      case 27: // TYPE_TEXT
        {
          TypeRef it = (TypeRef) obj;

          return it.toString();
        }

      case 28: // ANNOTATION_TARGET_TYPE
        {
          AnnotatedSymbol c = (AnnotatedSymbol) obj;
          Map mapping = AnnotationTargets.MAPPING;
          c.getClass();

          // Looks up the Target annotation on the symbol and then its VALUE argument; the argument
          // may be null, and so may its type.
          TypedConstant value = HistoryParser.findArgument(ArgumentNames.VALUE, c.getAnnotationHolder().findAnnotation(BuiltinNames.TARGET));
          TypeRef enumType;

          // The real type is returned only when both the argument and its type are non-null.
          if (value != null) {
            enumType = value.getType();
            if (enumType != null) {
              return enumType;
            }
          }

          // No usable target argument: fall back to an error type.
          enumType = ErrorTypeFactory.createErrorType(MessageTemplate.UNMAPPED_ANNOTATION_TARGET_TYPE);
          return enumType;
        }

      default: // FIRST_DECLARED_ANNOTATION
        {
          AnnotatedSymbol annotations = (AnnotatedSymbol) obj;
          annotations.getClass();

          // Reads the symbol's lazily computed annotation list through the first property
          // descriptor, then keeps only the DeclaredAnnotation elements, in order.
          List value = (List) LazyValues.getValue(annotations.resolve(AnnotationLookup.key).lazyAnnotations, AnnotationProperties.properties[0]);
          ArrayList annotationDescs = new ArrayList();

          Iterator iterator = value.iterator();

          while (iterator.hasNext()) {
            Object element = (Object) iterator.next();

            if (element instanceof DeclaredAnnotation) annotationDescs.add(element);
          }

          // Returns the first kept annotation, or null when none was kept; for example, [other,
          // declaredA, declaredB] gives declaredA.
          DeclaredAnnotation unsupportedAnnotation = (DeclaredAnnotation) ListUtils.firstOrNull(annotationDescs);
          return unsupportedAnnotation;
        }
    }
  }
}
