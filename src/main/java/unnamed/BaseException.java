package unnamed;

/** Unchecked failure of the SMB client (SMBJ's SMBRuntimeException): a message, or a wrapped cause. */
public class BaseException extends RuntimeException {
	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
