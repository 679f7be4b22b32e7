// TypeMarkers: the type checker's views of the reflection type model (Kotlin's type-system markers) and its other names for the model's classes.
package unnamed

/** Any Kotlin type, as the type checker sees it (TypeRef). */
interface KotlinTypeRef

/** A type argument list: a simple type's own arguments, or an ArgumentArrayList. */
interface ArgumentListRef

/** A type that is not flexible (SimpleTypeBase); it is its own argument list. */
interface SimpleTypeRef : KotlinTypeRef, ArgumentListRef

/** A type captured from a projection (CapturedTypeNode, LegacyCapturedType). */
interface CapturedTypeRef : SimpleTypeRef

/** A type argument (TypeProjection). */
interface TypeArgumentRef

/** A type constructor (TypeConstructorKey). */
interface TypeConstructorRef

/** The constructor of a captured type, holding the projection it was captured from. */
interface CapturedConstructorRef : TypeConstructorRef

/** A type parameter (TypeParameterDecl). */
interface TypeParameterRef {
    /** The variance the parameter is declared with (in, out, or none). */
    fun getVariance(): ProjectionKind
}

/** The type checker's variance of a parameter or argument. */
enum class TypeVarianceKind(val presentation: String) {
    IN("in"), OUT("out"), INV("");

    override fun toString() = presentation
}

/** Maps reflection's variance to the type checker's. */
object VarianceMapping {
    @JvmStatic
    fun toTypeVariance(kind: ProjectionKind): TypeVarianceKind = when (kind) {
        ProjectionKind.INVARIANT -> TypeVarianceKind.INV
        ProjectionKind.IN_VARIANCE -> TypeVarianceKind.IN
        ProjectionKind.OUT_VARIANCE -> TypeVarianceKind.OUT
    }
}

/** A type argument list built by the checker itself. */
class ArgumentArrayList(initialSize: Int) : ArrayList<TypeArgumentRef>(initialSize), ArgumentListRef

typealias KotlinTypeNode = TypeRef
typealias UnwrappedTypeNode = BaseType
typealias SimpleTypeNode = SimpleTypeBase
typealias FlexibleTypeNode = FlexiblePair
typealias RawTypeNode = FlexibleTypeImpl
typealias TypeConstructorNode = TypeConstructorKey
typealias ErrorTypeKind = MessageTemplate
