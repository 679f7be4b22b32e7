package unnamed;

/** Why a remote (SMB/SFTP) file could not be reached; RemoteFileException carries it to the caller as ERR_REMOTE_<name>. */
public enum NetError {
    ADDRESS, LOGIN, HOST_KEY_UNKNOWN, PRIVATE_KEY, DENIED, NOT_FOUND, UNREACHABLE
}
