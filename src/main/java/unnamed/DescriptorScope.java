package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** kotlin-reflect's ResolutionScope: the declarations a scope hands out. */
public interface DescriptorScope {
    /** The declarations of the kinds the filter takes whose names the name filter accepts. */
    Collection getContributedItems(KindFilter kinds, Function1 nameFilter);
}
