package unnamed;

import java.math.BigInteger;

/** An element of a curve's base field. */
public abstract class FieldValue {
    public abstract BigInteger toBigInteger();
}
