package unnamed;

/** Unchecked failure of the SMB client (SMBJ's SMBRuntimeException), with a message. */
public class BaseException extends RuntimeException {
	public BaseException(String message) {
		super(message);
	}

	/** Wraps a failure that is not a BaseException (SMBJ's SMBRuntimeException.Wrapper). */
	public BaseException(Throwable cause) {
		super(cause);
	}
}
