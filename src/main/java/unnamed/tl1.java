package unnamed;

/** An enum constant that stands for a protocol value, such as an SMB2 flag bit (SMBJ's EnumWithValue). */
public interface tl1 {
	long getValue();
}
