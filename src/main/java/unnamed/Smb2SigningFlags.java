package unnamed;

/**
 * SMB2 negotiate signing flags exposed through EnumWithValue; enabled is 1 and required is 2,
 * distinct bits, so both together make 3.
 */
public enum Smb2SigningFlags implements EnumWithValue {
    SMB2_NEGOTIATE_SIGNING_ENABLED(1),
    SMB2_NEGOTIATE_SIGNING_REQUIRED(2);

    public final long value;

    Smb2SigningFlags(long value) {
        this.value = value;
    }

    @Override // unnamed.EnumWithValue
    public long getValue() {
        return this.value;
    }
}
