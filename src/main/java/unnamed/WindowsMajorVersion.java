package unnamed;

/** Major version of the Windows that the NTLM/SMB client announces. */
public enum WindowsMajorVersion {
	WINDOWS_MAJOR_VERSION_6
}
