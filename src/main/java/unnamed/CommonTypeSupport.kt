// CommonTypeSupport: what CommonUtils' type substitution and built-in class lookup use: its names for the type model, type annotations, modules and class ids.
package unnamed

typealias Nullability = TypeAttributes
typealias FlexibleType = FlexiblePair
typealias ErrorType = FormattedType

val FormattedType.constructorRef: TypeConstructorKey get() = kind
val FormattedType.scope: MemberScope get() = source
val FormattedType.errorKind: MessageTemplate get() = template
val FormattedType.markedNullable: Boolean get() = nullable

fun BaseType.typeConstructor(): TypeConstructorKey = constructor

/** The annotations of a type, as a list of annotation instances. */
class AnnotationsList(val annotations: List<AnnotationInstance>) : Annotations {
    fun isEmpty() = annotations.isEmpty()

    override fun hasAnnotation(name: QualifiedName) = annotations.any {
        val id = it.annotationClass
        val fqName = if (id.packageFqName.name.isEmpty()) id.relativeClassName.name else "${id.packageFqName}.${id.relativeClassName}"
        fqName == name.name
    }

    companion object {
        @JvmField
        val EMPTY = AnnotationsList(emptyList())
    }
}

/** Type attributes that hold annotations. */
class AnnotatedTypeAttributes(private val annotations: Annotations) : TypeAttributes {
    override fun getAnnotations() = annotations
}

/** The name of a module capability (the type refiner's); the kind is the merged holder it came from. */
class RefinerKind(val name: String, val kind: Int) {
    override fun toString() = name
}

/** A module: the view of each of its packages. */
interface ModuleDesc {
    fun packageFor(packageId: TypeWrapper): PackageView
}

/** A package as a module sees it: its members. */
interface PackageView {
    val members: ClassifierScope
}

/** Classifiers by name in a scope. */
interface ClassifierScope {
    fun resolveClassifier(name: Identifier, kind: ScopeKind): Any?

    fun resolve(name: Identifier, kind: ScopeKind): Any? = resolveClassifier(name, kind)
}

/** A class's reference by name: whether it is local, and its short name. */
interface ClassNameRef {
    fun isLocal(): Boolean

    fun classDescriptor(): Identifier
}

/** A class id: the class's reference and the id of what holds it (its package or outer class; none at the root). */
class TypeWrapper(val ref: ClassNameRef, private val container: TypeWrapper?) {
    fun inner(): TypeWrapper = container!!
}
