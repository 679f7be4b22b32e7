package unnamed;

/** Minor version of the Windows that the NTLM/SMB client announces. */
public enum WindowsMinorVersion {
	WINDOWS_MINOR_VERSION_1
}
