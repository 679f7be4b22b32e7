/*
 * BaseException subtype whose only constructor passes a message string straight to the superclass.
 */
package unnamed;

public final class ServiceException extends BaseException {
    public ServiceException(String str) {
        super(str);
    }
}
