package unnamed;

/** A Kotlin class that owns members, as reflection describes it. */
public interface ClassOwner {
    /** The receiver "this" of the class's members. */
    ReceiverParameter thisReceiver();

    /** The module the class belongs to, with its built-in types. */
    ModuleRef getModule();
}
