package unnamed;

/** An ASN.1 value that reads as text. */
public interface TextValue {
    String getString();
}
