package unnamed;

/** An ASN.1 object parsed from a stream: readObject loads it, which is also its primitive form. */
public interface ParsedObject extends Encodable {
    Primitive readObject();

    @Override
    default Primitive toPrimitive() {
        return readObject();
    }
}
