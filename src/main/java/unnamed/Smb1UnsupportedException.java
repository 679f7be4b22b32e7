package unnamed;

/**
 * Indicates that SMBv1 is not supported by SMBJ.
 */
public final class Smb1UnsupportedException extends BaseException {
  /**
   * The message is fixed, so callers cannot add detail or a cause.
   */
  public Smb1UnsupportedException() {
    super("SMBv1 is not supported by SMBJ");
  }
}
