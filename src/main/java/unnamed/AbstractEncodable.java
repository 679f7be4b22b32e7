package unnamed;

/** Base of the ASN.1 types built from other values; each gives its primitive form. */
public abstract class AbstractEncodable implements Encodable {

    @Override
    public abstract Primitive toPrimitive();
}
