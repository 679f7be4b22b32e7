/*
 * Substitution whose backing object depends on kind: kind 0 holds an ArrayList of keys, every
 * other kind a Map from keys to projections. Kind 1 also refuses approximation and takes emptiness
 * from its map; other kinds use the base behavior for both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class MapBackedLookup extends TypeSubstitutionBase {
    public final int kind;
    public final Object backing;

    public MapBackedLookup(int i, Object obj) {
        super();
        this.kind = i;
        this.backing = obj;
    }

    @Override
    public boolean allowsApproximation() {
        switch (this.kind) {
            case 1:
                return false;
            default:
                return super.allowsApproximation();
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                return ((Map) this.backing).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final TypeProjection get(TypeConstructorKey key) {
        key.getClass();
        switch (this.kind) {
            case 0:
                // A listed key yields a star projection of its declaration, cast to
                // TypeParameterDecl; an unlisted key yields null.
                return ((ArrayList) this.backing).contains(key) ? ProjectionUtils.starProjection((TypeParameterDecl) key.getDeclaration()) : null;
            default:
                return (TypeProjection) ((Map) this.backing).get(key);
        }
    }

}
