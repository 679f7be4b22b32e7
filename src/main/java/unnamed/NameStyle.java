/*
 * Renders and compares X.500 names held as RDN sequences. describe joins RDNs with commas and the
 * pairs inside one RDN with plus, naming each type by SYMBOLS or its dotted OID and each value
 * through valueToString. compare pairs every RDN of one name with a distinct, not yet matched RDN
 * of the other, and rdnEqual compares the pairs within two RDNs position by position. Both paths
 * compare values only after canonical has folded valueToString's output. SYMBOLS is filled once by
 * the static block and only read after that.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * How an X.500 name reads and compares: as "CN=...,O=..." (RFC 4514 escaping, a known symbol or
 * else the OID for the type, "#" and hex of the encoding for a value that is not text), and equal
 * when each RDN of one matches a distinct RDN of the other, values compared case- and
 * space-insensitively.
 */
public final class NameStyle {
    public static final NameStyle DEFAULT = new NameStyle();
    private static final Map<String, String> SYMBOLS = new HashMap<>();

    static {
        SYMBOLS.put("2.5.4.3", "CN");
        SYMBOLS.put("2.5.4.5", "SERIALNUMBER");
        SYMBOLS.put("2.5.4.6", "C");
        SYMBOLS.put("2.5.4.7", "L");
        SYMBOLS.put("2.5.4.8", "ST");
        SYMBOLS.put("2.5.4.9", "STREET");
        SYMBOLS.put("2.5.4.10", "O");
        SYMBOLS.put("2.5.4.11", "OU");
        SYMBOLS.put("2.5.4.12", "T");
        SYMBOLS.put("1.2.840.113549.1.9.1", "E");
        SYMBOLS.put("0.9.2342.19200300.100.1.1", "UID");
        SYMBOLS.put("0.9.2342.19200300.100.1.25", "DC");
    }

    public String describe(RdnSequenceHolder name) {
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < name.items.length; r++) {
            if (r > 0) {
                out.append(',');
            }
            AttributeTypeAndValue[] attributes = name.items[r].getTypesAndValues();
            for (int i = 0; i < attributes.length; i++) {
                if (i > 0) {
                    out.append('+');
                }
                String symbol = SYMBOLS.get(attributes[i].type.identifier);
                out.append(symbol != null ? symbol : attributes[i].type.identifier).append('=');
                out.append(valueToString(attributes[i].value));
            }
        }
        return out.toString();
    }

    public static boolean compare(RdnSequenceHolder a, RdnSequenceHolder b) {
        if (a.items.length != b.items.length) {
            return false;
        }
        // Marks the RDNs of b already used, so a = {CN=x, CN=x} against b = {CN=x, O=y} fails: the
        // second CN=x finds no unmatched equal RDN.
        boolean[] matched = new boolean[b.items.length];
        for (Rdn rdn : a.items) {
            boolean found = false;
            for (int j = 0; j < b.items.length && !found; j++) {
                if (!matched[j] && rdnEqual(rdn, b.items[j])) {
                    matched[j] = found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean rdnEqual(Rdn a, Rdn b) {
        AttributeTypeAndValue[] x = a.getTypesAndValues();
        AttributeTypeAndValue[] y = b.getTypesAndValues();
        if (x.length != y.length) {
            return false;
        }
        // The pairs are compared in order, so one RDN holding CN and O does not equal another
        // holding the same pairs as O and CN.
        for (int i = 0; i < x.length; i++) {
            if (!x[i].type.equals(y[i].type)
                    || !canonical(valueToString(x[i].value)).equals(canonical(valueToString(y[i].value)))) {
                return false;
            }
        }
        return true;
    }

    private static String canonical(String value) {
        // Lowercases, trims and collapses runs of spaces, e.g. "Foo   Bar" becomes "foo bar".
        return value.toLowerCase(Locale.ROOT).trim().replaceAll(" +", " ");
    }

    /** Text with , + " \ < > ; = and leading # or space, trailing space, escaped by a backslash. */
    static String valueToString(Encodable value) {
        Primitive primitive = value.toPrimitive();
        StringBuilder out = new StringBuilder();
        // A value that is not text becomes '#' and its encoding in hex; the mask after the shift
        // drops the byte's sign, so byte 0x9A gives "9a".
        if (!(primitive instanceof TextValue)) {
            Asn1OutputWriter encoding = new Asn1OutputWriter();
            primitive.encode(encoding, true);
            out.append('#');
            for (byte b : encoding.out.toByteArray()) {
                out.append(Character.forDigit(b >> 4 & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return out.toString();
        }
        String text = ((TextValue) primitive).getString();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only a '#' or space in first place is escaped, e.g. "#a,b" becomes "\#a\,b".
            if (",+\"\\<>;=".indexOf(c) >= 0 || i == 0 && (c == '#' || c == ' ')
                    || i == text.length() - 1 && c == ' ') {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }
}
