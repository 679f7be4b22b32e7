// TypeOps: the type checker's operations on the reflection type model (Kotlin's ClassicTypeSystemContext bodies), the supertypes policy, and the contexts that SystemFileSystem implements.
package unnamed

/** How the checker turns a supertype met on the way up into a simple type to compare. */
fun interface SupertypesPolicy {
    /**
     * Both policies that supertypesPolicy builds ignore the state argument and depend only on the
     * supertype they are given.
     */
    fun transformType(state: TypeCheckerStateNode, type: KotlinTypeRef): SimpleTypeRef
}

/**
 * Each helper casts the checker's marker interfaces down to the reflection classes and asks those;
 * the private casts turn a marker of a foreign class, or null, into fail's
 * IllegalArgumentException, while a few bare casts throw ClassCastException instead.
 */
object TypeOps {
    /**
     * Returning Nothing lets the casts below end in ?: fail(x) and still have a non-null type; the
     * message names the value and its class, or null twice for null.
     */
    private fun fail(value: Any?): Nothing =
        throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $value, ${value?.javaClass}")

    /**
     * as? yields null both for null and for a wrong class, so these casts reject both the same
     * way.
     */
    private fun type(type: KotlinTypeRef?): TypeRef = type as? TypeRef ?: fail(type)
    private fun simple(type: SimpleTypeRef?): SimpleTypeBase = type as? SimpleTypeBase ?: fail(type)
    private fun constructor(c: TypeConstructorRef?): TypeConstructorKey = c as? TypeConstructorKey ?: fail(c)
    private fun projection(argument: TypeArgumentRef?): TypeProjection = argument as? TypeProjection ?: fail(argument)
    /**
     * Null when the constructor's declaration is not a ClassDescriptorNode; the class predicates
     * below read that null as false.
     */
    private fun classOf(c: TypeConstructorRef): ClassDescriptorNode? = constructor(c).declaration as? ClassDescriptorNode

    /**
     * These four unwrap before testing, so a wrapped type is judged by what it wraps; a wrong kind
     * gives null, while a non-TypeRef marker fails.
     */
    @JvmStatic fun asSimpleType(type: KotlinTypeRef): SimpleTypeBase? = type(type).unwrap() as? SimpleTypeBase
    @JvmStatic fun asFlexibleType(type: KotlinTypeRef): FlexiblePair? = type(type).unwrap() as? FlexiblePair
    @JvmStatic fun asDynamicType(type: KotlinTypeRef): DynamicType? = type(type).unwrap() as? DynamicType
    @JvmStatic fun unwrapType(type: KotlinTypeRef): BaseType = type(type).unwrap()

    /** Flexible bounds are simple types. */
    @JvmStatic fun lowerBound(flexibleType: FlexiblePair): SimpleTypeBase = flexibleType.lowerBound as SimpleTypeBase
    /**
     * Unlike the checked casts, this and lowerBound throw ClassCastException when a bound isn't
     * simple.
     */
    @JvmStatic fun upperBound(flexibleType: FlexiblePair): SimpleTypeBase = flexibleType.upperBound as SimpleTypeBase

    @JvmStatic fun typeConstructor(simpleType: SimpleTypeRef): TypeConstructorKey = simple(simpleType).constructor
    /**
     * Reads only the ? mark on the type itself, while isNullableType asks TypeChecks.isNullable.
     */
    @JvmStatic fun isMarkedNullable(type: KotlinTypeRef): Boolean = type(type).isMarkedNullable
    /** Whether null is a value of the type (marked nullable, or a parameter with a nullable bound). */
    @JvmStatic fun isNullableType(type: KotlinTypeRef): Boolean = TypeChecks.isNullable(type(type))

    /**
     * The result of makeNullableAsSpecified is cast back, throwing ClassCastException if it isn't
     * simple.
     */
    @JvmStatic fun withNullability(simpleType: SimpleTypeRef, nullable: Boolean): SimpleTypeBase =
        simple(simpleType).makeNullableAsSpecified(nullable) as SimpleTypeBase

    /**
     * No fail check here: any marker that is not a NonNullType, even one of a foreign class, gives
     * null.
     */
    @JvmStatic fun asDefinitelyNotNull(simpleType: SimpleTypeRef): NonNullType? = simpleType as? NonNullType

    /** The type made definitely not-null (T & Any) where that means something, else the type itself. */
    @JvmStatic fun definitelyNotNullOrSelf(simpleType: SimpleTypeRef): SimpleTypeBase =
        ConverterType.makeNotNull(simple(simpleType), false) ?: simple(simpleType)

    /** A type is captured when it is a captured type (new or legacy). */
    @JvmStatic fun asCapturedType(context: TypeContextOperations, simpleType: SimpleTypeRef): CapturedTypeRef? =
        simpleType as? CapturedTypeRef

    /**
     * A captured type whose constructor is not a CapturedTypeConstructorNode throws
     * ClassCastException.
     */
    @JvmStatic fun capturedTypeConstructor(capturedType: CapturedTypeRef): CapturedTypeConstructorNode =
        simple(capturedType).constructor as CapturedTypeConstructorNode

    /**
     * Only CapturedTypeNode carries a status; a legacy captured type reports FOR_SUBTYPING, the
     * same status prepare gives it when converting.
     */
    @JvmStatic fun captureStatus(capturedType: CapturedTypeRef): CaptureStatus = when (capturedType) {
        is CapturedTypeNode -> capturedType.captureStatus
        else -> CaptureStatus.FOR_SUBTYPING
    }

    /** The type an in-projection was captured from; null for other projections. */
    @JvmStatic fun lowerType(capturedType: CapturedTypeRef): BaseType? = when (capturedType) {
        is CapturedTypeNode -> capturedType.lowerType
        is LegacyCapturedType -> capturedType.typeProjection.takeIf { it.projectionKind == ProjectionKind.IN_VARIANCE }?.type?.unwrap()
        else -> fail(capturedType)
    }

    /**
     * Only new captured types carry this flag; a LegacyCapturedType reaches fail.
     */
    @JvmStatic fun isCapturedNotNull(capturedType: CapturedTypeRef): Boolean =
        (capturedType as? CapturedTypeNode ?: fail(capturedType)).isProjectionNotNull

    /**
     * Fails for any constructor that is not a captured one.
     */
    @JvmStatic fun projection(capturedConstructor: CapturedConstructorRef): TypeProjection =
        (capturedConstructor as? CapturedTypeConstructorNode ?: fail(capturedConstructor)).projection

    /**
     * argumentAt's index must lie below this count, or the list lookup throws; its cast assumes
     * every argument is a TypeProjection.
     */
    @JvmStatic fun argumentsCount(type: KotlinTypeRef): Int = type(type).arguments.size
    @JvmStatic fun argumentAt(type: KotlinTypeRef, index: Int): TypeArgumentRef = type(type).arguments[index] as TypeProjection
    /** A simple type is its own argument list. */
    @JvmStatic fun asArgumentList(simpleType: SimpleTypeRef): ArgumentListRef = simple(simpleType)
    /** Two simple types share one argument list object (not merely equal arguments). */
    @JvmStatic fun identicalArguments(first: SimpleTypeRef, second: SimpleTypeRef): Boolean =
        simple(first).arguments === simple(second).arguments

    /**
     * These argument helpers fail through projection() for any argument that is not a
     * TypeProjection.
     */
    @JvmStatic fun isStarProjection(argument: TypeArgumentRef): Boolean = projection(argument).isStarProjection
    @JvmStatic fun argumentVariance(argument: TypeArgumentRef): TypeVarianceKind =
        VarianceMapping.toTypeVariance(projection(argument).projectionKind)
    /**
     * Unwrapped so the checker gets the concrete type class; for a star this is whatever getType
     * returns for it.
     */
    @JvmStatic fun argumentType(context: TypeContextOperations, argument: TypeArgumentRef): BaseType =
        projection(argument).type.unwrap()

    @JvmStatic fun parametersCount(c: TypeConstructorRef): Int = constructor(c).parameters.size
    /**
     * An index at or past parametersCount throws IndexOutOfBoundsException; each parameter is cast
     * to TypeParameterDecl.
     */
    @JvmStatic fun parameterAt(c: TypeConstructorRef, index: Int): TypeParameterRef = constructor(c).parameters[index] as TypeParameterDecl
    /**
     * map builds a new list on each call; a supertype that is not a TypeRef throws
     * ClassCastException.
     */
    @JvmStatic fun supertypes(c: TypeConstructorRef): Collection<KotlinTypeRef> =
        constructor(c).supertypes.map { it as TypeRef }
    /**
     * Plain equals with no checks, so markers of any class compare without throwing.
     */
    @JvmStatic fun areEqualConstructors(first: TypeConstructorRef, second: TypeConstructorRef): Boolean = first == second

    /**
     * isClassConstructor gives the same answer under a second name.
     */
    @JvmStatic fun isClassTypeConstructor(c: TypeConstructorRef): Boolean = classOf(c) != null
    @JvmStatic fun isClassConstructor(c: TypeConstructorRef): Boolean = isClassTypeConstructor(c)
    @JvmStatic fun isIntersection(c: TypeConstructorRef): Boolean = c is IntersectionConstructor
    /**
     * Matched by the qualified name string; any constructor without a class declaration gives
     * false.
     */
    @JvmStatic fun isAnyConstructor(c: TypeConstructorRef): Boolean = classOf(c)?.getFqName()?.name == "kotlin.Any"
    @JvmStatic fun isNothingConstructor(c: TypeConstructorRef): Boolean = classOf(c)?.getFqName()?.name == "kotlin.Nothing"
    /**
     * == true turns the null of a non-class constructor into false.
     */
    @JvmStatic fun isInlineClass(c: TypeConstructorRef): Boolean = classOf(c)?.isInline() == true

    /** Types written in code have denotable constructors; intersections, captured, literal and error types don't. */
    @JvmStatic fun isDenotable(c: TypeConstructorRef): Boolean = constructor(c).let {
        it !is IntersectionConstructor && it !is CapturedTypeConstructorNode && it !is IntegerLiteralConstructor && it !is ErrorTypeConstructor
    }

    /** A stub type stands for a type variable not fixed yet. */
    @JvmStatic fun isStubType(simpleType: SimpleTypeRef): Boolean = simpleType is PlaceholderType

    /**
     * Any constructor other than an integer literal's makes require throw IllegalArgumentException
     * with the message below.
     */
    @JvmStatic fun possibleIntegerTypes(context: TypeContextOperations, simpleType: SimpleTypeRef): Set<TypeRef> {
        val c = typeConstructor(simpleType)
        require(c is IntegerLiteralConstructor) { "$simpleType is not an integer literal type" }
        return c.possibleTypes
    }

    /** Whether a bound of the parameter mentions the constructor, however deep in its arguments. */
    @JvmStatic fun dependsOnConstructor(parameter: TypeParameterRef, c: TypeConstructorRef): Boolean =
        ((parameter as TypeParameterDecl).upperBounds).any { contains(it as TypeRef, c, HashSet()) }

    /**
     * Depth-first search; visited cuts repeats, so a type met again, as through a recursive bound,
     * answers false the second time instead of looping.
     */
    private fun contains(type: TypeRef, c: TypeConstructorRef, visited: MutableSet<TypeRef>): Boolean {
        if (!visited.add(type)) return false
        val unwrapped = type.unwrap()
        // For a flexible type, either bound naming the constructor is enough.
        if (unwrapped is FlexiblePair) return contains(unwrapped.lowerBound, c, visited) || contains(unwrapped.upperBound, c, visited)
        // Star arguments are skipped: for a bound Comparable<T> and Comparable's constructor the
        // first test is already true, while a bound List<*> never depends on anything through its
        // star.
        return unwrapped.constructor == c ||
            unwrapped.arguments.any { !(it as TypeProjection).isStarProjection && contains(it.type, c, visited) }
    }

    /**
     * A check only: returns nothing and throws through fail when the marker isn't a
     * SimpleTypeBase.
     */
    @JvmStatic fun checkSimpleType(simpleType: SimpleTypeRef) {
        simple(simpleType)
    }

    /**
     * Checks the type first, then each argument; an argument that is not a TypeArgumentRef becomes
     * null and fails as well.
     */
    @JvmStatic fun checkTypeArguments(simpleType: SimpleTypeRef) {
        simple(simpleType).arguments.forEach { projection(it as? TypeArgumentRef) }
    }

    /**
     * Same factory as TypeFactory.createFlexible, with bounds that are already simple.
     */
    @JvmStatic fun createFlexibleType(context: TypeContextOperations, lowerBound: SimpleTypeBase, upperBound: SimpleTypeBase): BaseType =
        FlexibleTypeFactory.flexibleType(lowerBound, upperBound)

    /** The type as the checker compares it: unwrapped, with legacy captured types made new ones for subtyping. */
    @JvmStatic fun prepareType(context: TypeContextOperations, type: KotlinTypeRef): KotlinTypeRef = prepare(type(type).unwrap())

    /**
     * Recurses into flexible bounds so a legacy captured type inside one is converted too;
     * DynamicType is tested before FlexiblePair, so a dynamic type comes back unchanged even if it
     * is also a FlexiblePair.
     */
    private fun prepare(type: BaseType): BaseType = when (type) {
        is LegacyCapturedType -> {
            val projection = type.typeProjection
            // Only an in-projection gives a lower type, exactly as lowerType computes it; out and
            // invariant projections give null.
            val lower = projection.takeIf { it.projectionKind == ProjectionKind.IN_VARIANCE }?.type?.unwrap()
            // The new type reuses the legacy type's constructor, nullable mark and attributes,
            // with status FOR_SUBTYPING, so captureStatus answers the same before and after.
            CapturedTypeNode(
                CaptureStatus.FOR_SUBTYPING,
                type.constructor as CapturedTypeConstructorNode,
                lower,
                false,
                type.isMarkedNullable,
                type.attributes
            )
        }
        is DynamicType -> type
        is FlexiblePair -> FlexibleTypeFactory.flexibleType(prepare(type.lowerBound), prepare(type.upperBound))
        else -> type
    }

    /**
     * A type without arguments has its constructor's supertypes as they are (lower bound if flexible); a type with
     * arguments has them with its arguments in place of the constructor's parameters.
     */
    @JvmStatic fun supertypesPolicy(context: TypeContextOperations, simpleType: SimpleTypeRef): SupertypesPolicy {
        val type = simple(simpleType)
        // With no arguments there is nothing to substitute, so supertypes pass through with only
        // the flexible bound lowered.
        if (type.arguments.isEmpty()) {
            return SupertypesPolicy { _, supertype -> context.lowerBoundIfFlexible(supertype) }
        }
        // Maps each parameter's own type constructor to the argument at its position: for
        // Box<String> where Box declares T, T's constructor maps to the String projection, and a
        // supertype Comparable<T> becomes Comparable<String>.
        val replacements = HashMap<TypeConstructorKey, TypeProjection>()
        type.constructor.parameters.forEachIndexed { index, parameter ->
            if (index < type.arguments.size) {
                replacements[(parameter as TypeParameterDecl).typeConstructor] = type.arguments[index] as TypeProjection
            }
        }
        // The substitution runs per supertype as the checker asks, on the unwrapped supertype, and
        // its result is lowered if flexible.
        return SupertypesPolicy { _, supertype -> context.lowerBoundIfFlexible(substitute(type(supertype).unwrap(), replacements)) }
    }

    /** The type with each type parameter in the map replaced by its argument (a star by the parameter's first bound). */
    @JvmStatic fun substitute(type: BaseType, replacements: Map<TypeConstructorKey, TypeProjection>): BaseType {
        // Each bound is substituted on its own and a flexible type is rebuilt from the two.
        if (type is FlexiblePair) {
            return FlexibleTypeFactory.flexibleType(substitute(type.lowerBound, replacements), substitute(type.upperBound, replacements))
        }
        // A bare parameter type T hits the map directly; a parameter nested in arguments is
        // reached by the recursion below.
        val replacement = replacements[type.constructor]
        if (replacement != null) {
            val replaced = replacement.type.unwrap()
            // Nullability is only ever added: T? with argument String gives String?, and T with
            // argument String? stays String?.
            return if (type.isMarkedNullable) replaced.makeNullableAsSpecified(true) else replaced
        }
        // With no replacement and no arguments, the same object comes back.
        if (type.arguments.isEmpty()) return type
        // Star arguments are kept as they are; the others keep their variance and have their type
        // substituted.
        val arguments = type.arguments.map {
            val argument = it as TypeProjection
            if (argument.isStarProjection) argument
            else TypeProjectionImpl(argument.projectionKind, substitute(argument.type.unwrap(), replacements))
        }
        // Any non-flexible type with arguments comes back as a SimpleTypeImpl, keeping the
        // original member scope and attributes.
        return SimpleTypeImpl(type.constructor, arguments, type.isMarkedNullable, type.memberScope, type.attributes)
    }
}

/** The type checker's questions about types, type constructors, arguments and parameters. */
interface TypeContextOperations {
    fun simpleTypeConstructor(simpleType: SimpleTypeRef): TypeConstructorRef
    fun capturedTypeConstructor(capturedType: CapturedTypeRef): CapturedConstructorRef
    fun isDefinitelyNotNullType(type: KotlinTypeRef): Boolean
    fun simpleTypeOf(type: KotlinTypeNode): SimpleTypeRef?
    fun isDefinitelyNotNull(simpleType: SimpleTypeRef): Boolean
    fun argumentVariance(argument: TypeArgumentRef): TypeVarianceKind
    fun isClassType(simpleType: SimpleTypeRef): Boolean
    fun asCapturedType(simpleType: SimpleTypeNode): CapturedTypeRef?
    fun supertypesPolicy(simpleType: SimpleTypeRef): SupertypesPolicy
    /**
     * Set<*> is wider than TypeOps.possibleIntegerTypes' Set<TypeRef>, so that helper's result
     * fits here.
     */
    fun possibleIntegerTypes(simpleType: SimpleTypeRef): Set<*>
    fun unwrapType(type: KotlinTypeRef): UnwrappedTypeNode
    fun argumentType(argument: TypeArgumentRef): KotlinTypeRef
    fun checkSimpleType(simpleType: SimpleTypeRef)
    fun parametersCount(constructorRef: TypeConstructorRef): Int
    fun dependsOnConstructor(parameter: TypeParameterRef, constructorRef: TypeConstructorRef): Boolean
    fun upperBoundIfFlexible(type: KotlinTypeRef): SimpleTypeNode
    fun asNotNullable(simpleType: SimpleTypeRef): SimpleTypeRef
    fun asNullable(simpleType: SimpleTypeRef): SimpleTypeRef
    fun upperBound(flexibleType: FlexibleTypeNode): SimpleTypeRef
    fun identicalArguments(first: SimpleTypeRef, second: SimpleTypeRef): Boolean
    fun parameterAt(constructorRef: TypeConstructorRef, index: Int): TypeParameterRef
    fun areEqualConstructors(first: TypeConstructorRef, second: TypeConstructorRef): Boolean
    fun isCapturedType(simpleType: SimpleTypeRef): Boolean
    fun argumentsCount(type: KotlinTypeRef): Int
    fun checkTypeArguments(simpleType: SimpleTypeRef)
    fun isStarProjection(argument: TypeArgumentRef): Boolean
    fun isStubType(simpleType: SimpleTypeRef): Boolean
    fun asFlexibleType(type: KotlinTypeRef): FlexibleTypeNode?
    fun argumentListSize(arguments: ArgumentListRef): Int
    fun typeConstructor(type: KotlinTypeRef): TypeConstructorNode
    fun isClassConstructor(constructorRef: TypeConstructorRef): Boolean
    fun checkFlexibility(type: KotlinTypeRef)
    fun definitelyNotNullOrSelf(simpleType: SimpleTypeRef): SimpleTypeRef
    fun isDenotable(constructorRef: TypeConstructorRef): Boolean
    fun asSimpleType(type: KotlinTypeRef): SimpleTypeRef?
    fun captureStatus(capturedType: CapturedTypeRef): CaptureStatus
    fun capturedTypeOf(simpleType: SimpleTypeRef): CapturedTypeRef?
    fun parameterVariance(parameter: TypeParameterRef): TypeVarianceKind
    fun isInlineClass(constructorRef: TypeConstructorRef): Boolean
    fun isCapturedNotNull(capturedType: CapturedTypeRef): Boolean
    fun projection(capturedConstructor: CapturedConstructorRef): TypeArgumentRef
    fun isClassTypeConstructor(constructorRef: TypeConstructorRef): Boolean
    fun isIntersection(constructorRef: TypeConstructorRef): Boolean
    fun argumentListGet(arguments: ArgumentListRef, index: Int): TypeArgumentRef?
    fun isNotNullClassType(simpleType: SimpleTypeRef): Boolean
    fun isNothingConstructor(constructorRef: TypeConstructorRef): Boolean
    fun isIntersectionType(simpleType: SimpleTypeRef): Boolean
    fun argumentAt(type: KotlinTypeRef, index: Int): TypeArgumentRef
    fun hasFlexibleNullability(type: UnwrappedTypeNode): Boolean
    fun hasDifferentBoundConstructors(type: KotlinTypeRef): Boolean
    fun argumentOrNull(simpleType: SimpleTypeRef, index: Int): TypeArgumentRef?
    fun lowerBound(flexibleType: FlexibleTypeNode): SimpleTypeRef
    fun isMarkedNullable(type: KotlinTypeRef): Boolean
    fun flexibleUpperBound(flexibleType: FlexibleTypeNode): SimpleTypeRef
    fun flexibleLowerBound(flexibleType: FlexibleTypeNode): SimpleTypeRef
    /**
     * TypeOps.supertypesPolicy calls this on every supertype it returns, so what it hands the
     * checker is a simple type.
     */
    fun lowerBoundIfFlexible(type: KotlinTypeRef): SimpleTypeNode
    fun asArgumentList(simpleType: SimpleTypeRef): ArgumentListRef?
    fun lowerType(capturedType: CapturedTypeRef): KotlinTypeRef?
    fun supertypes(constructorRef: TypeConstructorRef): Collection<KotlinTypeRef>
    fun isAnyConstructor(constructorRef: TypeConstructorRef): Boolean
}

/** The context over the reflection type model: what the checker adds for classic (descriptor) types. */
interface ClassicTypeContext : TypeContextOperations {
    fun intersectTypes(list: ArrayList<*>?): UnwrappedTypeNode?
    fun asDynamicType(type: KotlinTypeRef): DynamicType?
    fun isRawType(type: KotlinTypeRef): Boolean
    fun isLegacyCapturedType(capturedType: CapturedTypeRef): Boolean
    /**
     * Takes the model's SimpleTypeBase bounds directly, matching TypeOps.createFlexibleType
     * without its context argument.
     */
    fun createFlexibleType(lowerBound: SimpleTypeBase, upperBound: SimpleTypeBase): KotlinTypeRef
    fun prepareType(type: KotlinTypeRef): KotlinTypeRef
    /** Notes a type met with the constructor it was reached through; a context that keeps no record ignores it. */
    fun recordConstructor(simpleType: SimpleTypeRef, constructorRef: TypeConstructorRef)
}
