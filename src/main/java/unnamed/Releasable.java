package unnamed;

import java.util.Collection;
import java.util.List;

/** The constructor of a Kotlin type that can stand alone: its classifier, scope, supertypes and parameters. */
public interface Releasable extends TypeConstructorKey {
    MemberScope getMemberScope();

    ClassifierDecl getClassifier();

    Collection getSupertypes();

    boolean isNullable();

    List getParameters();

    /** The type's declaration is its classifier. */
    @Override
    default Declaration getDeclaration() {
        return getClassifier();
    }
}
