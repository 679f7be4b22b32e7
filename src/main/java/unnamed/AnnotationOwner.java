package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/** kotlin-reflect's lazy Java annotation: its fq name, its class's type and its arguments by name, each worked out when first asked. */
public final class AnnotationOwner {
    public final JavaResolverHandle handle;
    public final ReflectJavaAnnotation classId;
    private final Lazy fqName = LazyKt.lazy(new AnnotationResolver(this, 0));
    private final Lazy type = LazyKt.lazy(new AnnotationResolver(this, 1));
    private final Lazy arguments = LazyKt.lazy(new AnnotationResolver(this, 2));

    public AnnotationOwner(JavaResolverHandle handle, ReflectJavaAnnotation annotation) {
        this.handle = handle;
        this.classId = annotation;
    }

    /** The fq name of the annotation's class. */
    public QualifiedName findClass() {
        return (QualifiedName) fqName.getValue();
    }

    /** The type of the annotation's class, or an error type when its name is not found. */
    public BaseType getType() {
        return (BaseType) type.getValue();
    }

    /** The arguments by name; those whose value does not resolve are left out. */
    public Map getAllValueArguments() {
        return (Map) arguments.getValue();
    }

    /**
     * The value of an argument: an enum entry, a nested annotation, an array of values, a class literal (a Java class
     * as Kotlin sees it), or a constant; null for a value of no such kind.
     */
    public ValueHolder resolveValue(Member member) {
        return resolve(member.value);
    }

    private ValueHolder resolve(Object value) {
        if (value instanceof Enum) {
            Enum entry = (Enum) value;
            return new EnumArgument(classKey(entry.getDeclaringClass()), Identifier.identifier(entry.name()));
        }
        if (value instanceof Annotation) {
            AnnotationOwner nested = new AnnotationOwner(handle, new ReflectJavaAnnotation((Annotation) value));
            return new AnnotationArgument(new AnnotationRecord(nested.getType(), nested.getAllValueArguments(), SourceRef.NONE));
        }
        if (value instanceof Object[]) {
            ArrayList elements = new ArrayList();
            for (Object element : (Object[]) value) {
                elements.add(resolve(element));
            }
            return new ArrayArgument(elements);
        }
        if (value instanceof Class) {
            Class<?> javaClass = (Class<?>) value;
            int arrayNestedness = 0;
            while (javaClass.isArray()) {
                arrayNestedness++;
                javaClass = javaClass.getComponentType();
            }
            return new ClassLiteralValue(new ClassLiteral(classKey(javaClass), arrayNestedness));
        }
        return ArgumentValues.create(handle.context.module, value);
    }

    /** The Kotlin class id of a Java class: the Kotlin class it maps to (int to kotlin.Int), else its own. */
    private static ClassKey classKey(Class<?> javaClass) {
        Class<?> boxed = kotlin.jvm.JvmClassMappingKt.getJavaObjectType(kotlin.jvm.JvmClassMappingKt.getKotlinClass(javaClass));
        JvmClassLike own = TypeResolver.resolve(Strings.toSegments(Strings.pathOf(boxed)));
        JvmClassLike mapped = JvmNames.toJavaClass(own.get());
        return mapped != null ? mapped.classId() : own.classId();
    }
}
