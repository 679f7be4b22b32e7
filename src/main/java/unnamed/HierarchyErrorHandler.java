package unnamed;

import java.util.ArrayList;

/** What Kotlin reflection does with a class hierarchy it can't complete or a member whose visibility it can't infer. */
public interface HierarchyErrorHandler {
    void reportIncompleteHierarchy(ProgressInfo forClass, ArrayList unresolved);

    void inferVisibility(CallableMember member);
}
