/*
 * A final UnsatisfiedLinkError subtype whose only constructor takes a message.
 */
package unnamed;

public final class NativeLinkError extends UnsatisfiedLinkError {

    public NativeLinkError(String str) {
        super(str);
    }

}
