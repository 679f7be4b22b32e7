package unnamed;

/** Unchecked failure of the SMB client (SMBJ's SMBRuntimeException), with a message. */
public class BaseException extends RuntimeException {
	public BaseException(String message) {
		super(message);
	}
}
