package unnamed;

/** A Kotlin callable declaration (function or property) with its dispatch and extension receivers. */
public interface CallableDecl extends Declaration {
    /** The receiver of the class the member is declared in, or null for a top-level one. */
    ReceiverParameter getDispatchReceiver();

    /** The extension receiver (the R of fun R.f()), or null when the callable is no extension. */
    ReceiverParameter getExtensionReceiver();
}
