/*
 * Type substitution backed by two parallel arrays, in which parameters[i] is replaced by
 * replacements[i]; raw only affects isRaw.
 */
package unnamed;

public final class IndexedTypeSubstitution extends TypeSubstitution {

	public final boolean raw;

	@Override
	public final boolean isRaw() {
		return raw;
	}

	public final TypeProjection[] replacements;
	public final TypeParameterDecl[] parameters;

	@Override
	public final TypeProjection getSubstitution(TypeRef key) {
		// Only keys whose declaration is a type parameter are looked up, using that parameter's
		// own index. Any other key, or an index past the parameters array, yields null. Example: a
		// parameter with index 1 that matches parameters[1] returns replacements[1].
		Declaration classifier = key.getConstructor().getDeclaration();
		TypeParameterDecl parameter;
		if (classifier instanceof TypeParameterDecl) {
			parameter = (TypeParameterDecl) classifier;
		} else {
			parameter = null;
		}
		if (parameter != null) {
			int index = parameter.getIndex();
			// The parameter stored at that index must have the same type constructor as the key, or no
			// replacement is returned.
			if (index < parameters.length && Assertions.areEqual(parameters[index].getTypeConstructor(), parameter.getTypeConstructor())) {
				return replacements[index];
			}
		}
		return null;
	}

	@Override
	public final boolean isEmpty() {
		// Emptiness depends only on replacements, never on parameters.
		return replacements.length == 0;
	}

	public IndexedTypeSubstitution(TypeParameterDecl[] parameters, TypeProjection[] replacements, boolean raw) {
		super();
		// These getClass calls reject null arrays with a NullPointerException at construction
		// time.
		replacements.getClass();
		parameters.getClass();
		this.raw = raw;
		this.replacements = replacements;
		this.parameters = parameters;
	}
}
