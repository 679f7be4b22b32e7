/*
 * Represents an element keyed by a QualifiedName that carries no annotations: findAnnotation
 * returns null and the collection is empty, while equality and hashing depend only on the name.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.EmptyList;

public final class TypeAnnotationHolder extends ReflectElement implements JavaAnnotationOwner {
    public final QualifiedName delegate;
    public TypeAnnotationHolder(QualifiedName delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AnnotationModel findAnnotation(QualifiedName annotation) {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TypeAnnotationHolder && Assertions.areEqual(this.delegate, ((TypeAnnotationHolder)other).delegate));
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final int hashCode() {
        // A null delegate throws here, so instances used as hash keys need a non-null name.
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return TypeAnnotationHolder.class.getName() + ": " + this.delegate;
    }
}
