package unnamed;

/** A Kotlin module, with its built-in declarations, as reflection sees it. */
public interface ModuleRef {
    /** The type every Kotlin class extends: Any. */
    BaseType baseType();
}
