package unnamed;

import expo.modules.kotlin.exception.CodedException;

/** A module's failure, chosen by kind (26: the React context is gone). */
public class ContextException extends CodedException {

    public ContextException(int kind) {
        super(code(kind), message(kind), null);
    }

    private static String code(int kind) {
        switch (kind) {
            case 26:
                return "ERR_REACT_CONTEXT_LOST";
            default:
                throw new IllegalArgumentException("No ContextException of kind " + kind);
        }
    }

    private static String message(int kind) {
        switch (kind) {
            case 26:
                return "The react context has been lost";
            default:
                throw new IllegalArgumentException("No ContextException of kind " + kind);
        }
    }
}
