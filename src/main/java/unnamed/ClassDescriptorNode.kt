// ClassDescriptorNode: the descriptor view of Kotlin declarations that the type checker and the platform filter read (classifiers, classes, annotated declarations).
package unnamed

/** A declaration whose annotations can be asked about. */
interface DeclarationNode : Declaration {
    fun getAnnotations(): Annotations
}

/** The annotations on a declaration. */
interface Annotations {
    fun hasAnnotation(name: QualifiedName): Boolean
}

/** A classifier with its type constructor (which knows its supertypes). */
interface ClassifierNode : ClassifierDecl {
    fun getTypeConstructor(): Releasable
}

/** A class. */
interface ClassDescriptorNode : ClassifierNode, DeclarationNode {
    /** The class's full name, such as kotlin.Any. */
    fun getFqName(): QualifiedName

    /** Whether it is an inline (value) class. */
    fun isInline(): Boolean
}

/** The annotation that marks a member as existing only on some platforms. */
object PlatformAnnotations {
    @JvmField
    val PLATFORM_DEPENDENT = QualifiedName("kotlin.internal.PlatformDependent")
}

/** Tells whether a member of a class is available on this platform. */
interface PlatformDeclarationFilter {
    fun isFunctionAvailable(classDescriptor: ClassDescriptorNode, declaration: DeclarationNode): Boolean
}

/** The neighbours of a node in a graph walk (DFS). */
interface NeighborSource {
    fun getNeighbors(value: Any?): Iterable<*>
}

/** Functions used to find neighbours. */
object NeighborFunctions {
    /** A supertype's class, or null when the supertype is not a class type. */
    @JvmField
    val SUPERTYPE_TO_CLASS: (Any?) -> ClassDescriptorNode? =
        { supertype -> (supertype as TypeRef).constructor.declaration as? ClassDescriptorNode }
}

/** A sequence over an Iterable; the kind is the merged wrapper it came from (1: an Iterable's elements, the only one used). */
class IterableSequence(val kind: Int, private val source: Iterable<*>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = source.iterator()
}

/** An Iterable over a sequence; the kind is the merged wrapper it came from (2: a sequence's elements, the only one used). */
class SequenceIterable(val kind: Int, private val source: Sequence<*>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = source.iterator()
}

/** Sequence operations. */
object SequenceOps {
    /** Each element passed through the function, lazily (Kotlin's map). */
    @JvmStatic
    fun <T, R> transform(sequence: Sequence<T>, function: (T) -> R): Sequence<R> = sequence.map(function)
}
