// CapturedTypeNode: captured types (a type captured from a projection, new and legacy), their constructor, and the integer-literal and intersection type constructors.
package unnamed

/** Why a type was captured. */
enum class CaptureStatus { FOR_SUBTYPING, FOR_INCORPORATION, FROM_EXPRESSION }

/** The constructor of a captured type: the projection it was captured from, with the supertypes it has. */
class CapturedTypeConstructorNode(val projection: TypeProjection, private val supertypes: List<TypeRef>) :
    TypeConstructorKey, CapturedConstructorRef {
    override fun getDeclaration(): Declaration? = null
    override fun getParameters(): List<*> = emptyList<Any>()
    override fun getSupertypes(): Collection<*> = supertypes
    override fun toString() = "CapturedType($projection)"
}

/** A type captured from a projection for the type checker; lowerType is the projected type of an in-projection. */
class CapturedTypeNode @JvmOverloads constructor(
    val captureStatus: CaptureStatus,
    private val constructor: CapturedTypeConstructorNode,
    val lowerType: BaseType?,
    val isProjectionNotNull: Boolean = false,
    private val nullable: Boolean = false,
    private val attributes: TypeAttributes = TypeAttributes.EMPTY,
) : SimpleTypeBase(), CapturedTypeRef {
    override fun getConstructor(): TypeConstructorKey = constructor
    override fun getArguments(): List<*> = emptyList<Any>()
    override fun getMemberScope(): MemberScope = ErrorTypeFactory.ERROR_SCOPE
    override fun isMarkedNullable() = nullable
    override fun getAttributes() = attributes
    override fun refine(refinement: TypeRefinementContext?): TypeRef = this
    override fun replaceAttributes(attributes: TypeAttributes): BaseType =
        CapturedTypeNode(captureStatus, constructor, lowerType, isProjectionNotNull, nullable, attributes)
    override fun makeNullableAsSpecified(markedNullable: Boolean): BaseType =
        CapturedTypeNode(captureStatus, constructor, lowerType, isProjectionNotNull, markedNullable, attributes)
    override fun toString() = "Captured(${constructor.projection})" + if (nullable) "?" else ""
}

/** A captured type as the old inference made it: only its projection; prepareType turns it into a CapturedTypeNode. */
class LegacyCapturedType @JvmOverloads constructor(
    val typeProjection: TypeProjection,
    private val nullable: Boolean = false,
    private val attributes: TypeAttributes = TypeAttributes.EMPTY,
) : SimpleTypeBase(), CapturedTypeRef {
    /** An out or invariant projection's type is its supertype; an in-projection's is known only as Any?. */
    private val constructor = CapturedTypeConstructorNode(
        typeProjection,
        if (typeProjection.projectionKind == ProjectionKind.IN_VARIANCE) emptyList() else listOf(typeProjection.type)
    )

    override fun getConstructor(): TypeConstructorKey = constructor
    override fun getArguments(): List<*> = emptyList<Any>()
    override fun getMemberScope(): MemberScope = ErrorTypeFactory.ERROR_SCOPE
    override fun isMarkedNullable() = nullable
    override fun getAttributes() = attributes
    override fun refine(refinement: TypeRefinementContext?): TypeRef = this
    override fun replaceAttributes(attributes: TypeAttributes): BaseType = LegacyCapturedType(typeProjection, nullable, attributes)
    override fun makeNullableAsSpecified(markedNullable: Boolean): BaseType =
        if (markedNullable == nullable) this else LegacyCapturedType(typeProjection, markedNullable, attributes)
    override fun toString() = "Captured($typeProjection)" + if (nullable) "?" else ""
}

/** The constructor of an integer literal's type: the value and the integer types it may become, each of which it is a subtype of. */
class IntegerLiteralConstructor(val value: Long, val possibleTypes: Set<TypeRef>) : TypeConstructorKey {
    override fun getDeclaration(): Declaration? = null
    override fun getParameters(): List<*> = emptyList<Any>()
    override fun getSupertypes(): Collection<*> = possibleTypes
    override fun toString() = "IntegerLiteralType$possibleTypes"
}

/** The constructor of an intersection type (A & B): equal when it intersects the same types. */
class IntersectionConstructor(types: Collection<BaseType>) : TypeConstructorKey {
    val types: Set<BaseType> = LinkedHashSet(types)

    override fun getDeclaration(): Declaration? = null
    override fun getParameters(): List<*> = emptyList<Any>()
    override fun getSupertypes(): Collection<*> = types

    /** The intersection type itself, not nullable, with the members of all its types. */
    fun createType(): SimpleTypeBase =
        SimpleTypeImpl(this, emptyList<Any>(), false, IntersectionScope(types.map { it.memberScope }), TypeAttributes.EMPTY)

    override fun equals(other: Any?) = other is IntersectionConstructor && types == other.types
    override fun hashCode() = types.hashCode()
    override fun toString() = types.joinToString(" & ", "{", "}")
}

/** The members of an intersection type: those of each of its types. */
class IntersectionScope(val scopes: List<MemberScope>) : MemberScope
