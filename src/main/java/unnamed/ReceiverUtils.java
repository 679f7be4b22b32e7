package unnamed;

/** Receiver helpers of Kotlin callables. */
public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    /** The extension receiver of the callable, null when it is no extension. */
    public static ReceiverParameter receiverOf(CallableDecl callable) {
        return callable.getExtensionReceiver();
    }
}
