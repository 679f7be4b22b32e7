/*
 * Type substitution that maps no type: every lookup returns null.
 */
package unnamed;

/**
 * An empty type substitution
 */
public final class EmptyTypeSubstitution extends TypeSubstitution {

	@Override
	public final TypeProjection getSubstitution(TypeRef key) {
		return null;
	}

	@Override
	public final String toString() {
		return "Empty TypeSubstitution";
	}
}
