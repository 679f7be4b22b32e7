package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** A member scope that finds its functions, properties and classifiers by name, and lists them all. */
public abstract class BaseMemberScope implements MemberScope {

    public abstract Collection getFunctionsByName(Identifier name, LookupSite location);

    public abstract Collection getPropertiesByName(Identifier name, LookupSite location);

    /** The class or type alias of that name, null when there is none. */
    public abstract ClassifierDecl getClassifierByName(Identifier name, LookupSite location);

    /** The members of the kinds the filter admits whose names pass nameFilter. */
    public abstract Collection getAllMembers(KindFilter kindFilter, Function1 nameFilter);
}
