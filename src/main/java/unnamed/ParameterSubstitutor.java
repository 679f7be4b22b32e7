package unnamed;

import kotlin.collections.CollectionsKt;

/** kotlin-reflect's TypeSubstitutor over a substitution by type constructor. */
public final class ParameterSubstitutor extends TypeSubstitutor {
    public final TypeSubstitutionBase substitution;

    public ParameterSubstitutor(TypeSubstitutionBase substitution) {
        this.substitution = substitution;
    }

    /**
     * The type with the substitution applied where it is used as given, or null when it can't be used so.
     * A type replaced by a star reads, in an out position, as its parameter's first bound (substituted
     * alike), and can't be used in any other position.
     */
    public TypeRef substitute(TypeRef type, ProjectionKind howUsed) {
        TypeProjection replacement = substitution.get(type.getConstructor());
        if (replacement == null) {
            return type;
        }
        if (replacement instanceof StarProjection && howUsed == ProjectionKind.OUT_VARIANCE) {
            TypeParameterDecl parameter = ((StarProjection) replacement).typeParameter;
            return substitute((TypeRef) CollectionsKt.first(parameter.getUpperBounds()), howUsed);
        }
        return null;
    }
}
