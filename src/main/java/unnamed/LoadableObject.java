package unnamed;

import java.io.IOException;

/** A parser of an ASN.1 object that can load the whole object into memory; read errors stay IOExceptions. */
public interface LoadableObject {
    Primitive readNestedObject() throws IOException;
}
