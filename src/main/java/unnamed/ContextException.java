package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A module's failure, chosen by kind (8: no local network access, 11: the destination exists and may not be overwritten, 12: the destination's directory does not exist, 19: no current activity, 26: the React context is gone), or a casting failure with its message. */
public class ContextException extends CodedException {

    public ContextException(String message) {
        super("ERR_VALTARIO_CAST", message, null);
    }

    public ContextException(String message, Throwable cause) {
        super("ERR_VALTARIO_CAST", message, cause);
    }

    public ContextException(int kind) {
        super(code(kind), message(kind), null);
    }

    private static String code(int kind) {
        switch (kind) {
            case 8:
                return "ERR_LOCAL_NETWORK";
            case 11:
                return "ERR_DESTINATION_EXISTS";
            case 12:
                return "ERR_DESTINATION_MISSING";
            case 19:
                return "ERR_MISSING_ACTIVITY";
            case 26:
                return "ERR_REACT_CONTEXT_LOST";
            default:
                throw new IllegalArgumentException("No ContextException of kind " + kind);
        }
    }

    private static String message(int kind) {
        switch (kind) {
            case 8:
                return "No access to the local network";
            case 11:
                return "The destination already exists";
            case 12:
                return "The destination's directory does not exist";
            case 19:
                return "The current activity is no longer available";
            case 26:
                return "The react context has been lost";
            default:
                throw new IllegalArgumentException("No ContextException of kind " + kind);
        }
    }
}
