package unnamed;

/** An enum constant that stands for a protocol value, such as an SMB2 flag bit (as in SMBJ). */
public interface EnumWithValue {
	long getValue();
}
