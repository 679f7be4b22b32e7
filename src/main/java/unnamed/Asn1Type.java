package unnamed;

/** An ASN.1 universal type: its tag number and the class that holds its values. */
public final class Asn1Type {
    public final int tag;
    public final Class<?> javaClass;

    public Asn1Type(int tag, Class<?> javaClass) {
        this.tag = tag;
        this.javaClass = javaClass;
    }
}
