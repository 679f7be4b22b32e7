/*
 * Member scope that loads its functions and properties only when first needed, through two
 * StorageLazy values filled by ScopeMemberLoader with modes 0 and 1. Name lookups read one loaded
 * list and copy every entry whose name matches by Strings.areEqual into a new CompactList.
 * getAllMembers joins both lists, functions first, and apart from a null check of the filter
 * ignores its arguments; getClassifierByName always returns null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyPackageMemberScope extends BaseMemberScope {

    public final ContainerSource containerSource;
    public final boolean fromDeserialization;
    public final StorageLazy functionsLazy;
    public final StorageLazy propertiesLazy;
    /**
     * Index 0 is the functions reference and index 1 the properties reference; each
     * StorageAccess.getValue call here pairs a lazy with its matching entry.
     */
    public static final PropertyRef[] memberDelegates;

    static {
        PropertyRefImpl functionsRef = new PropertyRefImpl(LazyPackageMemberScope.class, "functions", "getFunctions()Ljava/util/List;", 0);
        RefFactory factory = RefFactories.factory;
        memberDelegates = new PropertyRef[]{factory.property(functionsRef), PropertyRefs.create(LazyPackageMemberScope.class, "properties", "getProperties()Ljava/util/List;", 0, factory)};
    }

    public LazyPackageMemberScope(StorageContext storage, ContainerSource containerSourceVar, boolean classMembers) {
        super();
        this.containerSource = containerSourceVar;
        this.fromDeserialization = classMembers;
        ScopeMemberLoader functionsLoader = new ScopeMemberLoader(this, 0);
        this.functionsLazy = new StorageLazy(storage, functionsLoader);
        ScopeMemberLoader propertiesLoader = new ScopeMemberLoader(this, 1);
        this.propertiesLazy = new StorageLazy(storage, propertiesLoader);
    }

    @Override
    public final Collection getFunctionsByName(Identifier name, LookupSite location) {
        name.getClass();
        Iterable<SimpleFunctionDecl> list = (List) StorageAccess.getValue(this.functionsLazy, memberDelegates[0]);
        CompactList loweredName = new CompactList();
        for (Object element : list) {
            SimpleFunctionDecl functionCn = (SimpleFunctionDecl) element;
            // No match yields an empty list, and several entries with one name all come back in
            // load order.
            boolean b = Strings.areEqual(functionCn.getName(), name);
            if (b) {
                loweredName.add(element);
            }
        }
        return loweredName;
    }

    @Override
    public final Collection getAllMembers(KindFilter kindFilter, Function1 function1) {
        kindFilter.getClass();
        PropertyRef[] memberDelegate = memberDelegates;

        // Both lists are loaded even when the filter would exclude one of them.
        return ListUtils.plus((List) StorageAccess.getValue(this.functionsLazy, memberDelegate[0]), (List) StorageAccess.getValue(this.propertiesLazy, memberDelegate[1]));
    }

    @Override
    public final ClassifierDecl getClassifierByName(Identifier n, LookupSite location) {
        n.getClass();
        location.getClass();
        // Both arguments must be non-null even though the answer is always null.
        return null;
    }

    @Override
    public final Collection getPropertiesByName(Identifier name, LookupSite location) {
        name.getClass();
        Iterable<PropertyDecl> list = (List) StorageAccess.getValue(this.propertiesLazy, memberDelegates[1]);
        CompactList functionCn2 = new CompactList();
        for (Object element : list) {
            PropertyDecl propertiesByName = (PropertyDecl) element;
            boolean b = Strings.areEqual(propertiesByName.getName(), name);
            if (b) {
                functionCn2.add(element);
            }
        }
        return functionCn2;
    }

}
