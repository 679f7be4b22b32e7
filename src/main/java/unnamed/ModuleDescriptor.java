package unnamed;

/** A Kotlin module that lazy Java resolution reads classes from. */
public interface ModuleDescriptor extends ModuleRef {
    /** The module's built-in classes. */
    ClassLookup getResolver();

    /** The class of this id in the module or its dependencies, or null when none has it. */
    LazyClass findClassAcrossDependencies(ClassKey classId);
}
