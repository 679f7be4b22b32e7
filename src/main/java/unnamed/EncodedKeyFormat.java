/*
 * Wraps encoded key bytes and names their format from the first byte: 48 gives "ASN.1" and 111
 * gives "OpenSSH"; any other byte is reported and construction fails.
 */
package unnamed;

import java.security.spec.EncodedKeySpec;

public final class EncodedKeyFormat extends EncodedKeySpec {
    public final String format;

    public EncodedKeyFormat(byte[] key) {
        super(key);
        String value = null;
        switch (key[0]) {
            case 48: {
                value = "ASN.1";
                break;
            }
            case 111: {
                value = "OpenSSH";
                break;
            }
            default:
                ErrorReporter.report("unknown byte encoding");
                // throw null raises a NullPointerException.
                throw null;
        }
        this.format = value;
    }

    @Override
    public final String getFormat() {
        return format;
    }
}
