package unnamed;

/** Edition of the Windows that the NTLM/SMB client announces. */
public enum WindowsEdition {
	STANDARD
}
