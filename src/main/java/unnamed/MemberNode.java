package unnamed;

import java.util.Collection;

/** A callable member in an override hierarchy: the members it overrides, and its original declaration. */
public interface MemberNode {
    Collection overriddenMembers();

    MemberNode original();
}
