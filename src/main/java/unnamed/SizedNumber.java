/*
 * Reports a size both as an int and as a BigInteger.
 */
package unnamed;

import java.math.BigInteger;

public interface SizedNumber {
    int size();

    BigInteger bigSize();
}
