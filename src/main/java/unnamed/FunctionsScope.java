package unnamed;

import java.util.List;

/** The members of a class that are given by the class itself rather than read from metadata. */
public abstract class FunctionsScope {
    public final ClassOwner owner;

    public FunctionsScope(StorageManager storageManager, ClassOwner owner) {
        this.owner = owner;
    }

    /** The functions the class declares this way. */
    public abstract List createCloneCandidates();
}
