/*
 * Checks a private key's byte length against its parameter set, then stores the key bytes together
 * with the parameters.
 */
package unnamed;

public final class PrivateKeyParameters extends KeyParameters {
    public final byte[] privateKey;
    public final ParameterSet parameters;

    public PrivateKeyParameters(
            ParameterSet parameters,
            byte[] privateKey) {
        super(true);
        int length = privateKey.length;
        // A compressed key holds only the 48 seed bytes.
        int expectedLength = 48;
        if (!parameters.compressed) {
            int blockSize = parameters.blockSize;
            int cols = parameters.cols;
            int depthPart = cols * 4 * parameters.depth;
            int rows = parameters.rows;
            int product = rows * cols;
            // Shift binds looser than addition, so this halves the total rounding up. Example:
            // rows 2, cols 3, depth 1, blockSize 4 gives ((16*3+12+6)*4+1)>>1 = 132, so the
            // expected length is 180.
            expectedLength = 48 + (((rows * rows + product + product) * cols + depthPart + product) * blockSize + 1 >> 1);
        }
        if (length != expectedLength) {
            ErrorReporter.fail("'privateKey' has invalid length");
            throw null;
        }
        this.privateKey = ByteArrays.copy(privateKey);
        this.parameters = parameters;
    }
}
