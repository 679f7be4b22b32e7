package unnamed;

/** A module's built-in Kotlin classes (kotlin.Any, kotlin.String, kotlin.collections.List...). */
public interface ClassLookup {
    /** The built-in class of this id, or null when it is not a built-in one. */
    LazyClass findClass(ClassKey classId);
}
