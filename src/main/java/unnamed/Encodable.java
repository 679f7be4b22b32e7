package unnamed;

/** An ASN.1 value or an object that stands for one: it gives its primitive form. */
public interface Encodable {
    Primitive toPrimitive();
}
