package unnamed;

/**
 * Dimensions of a parameter set: rows and cols of the key matrices, depth (number of
 * alpha layers), blockSize (field elements per block) and whether private keys hold only the seed.
 */
public final class ParameterSet {
    public final int rows;
    public final int cols;
    public final int depth;
    public final int blockSize;
    public final boolean compressed;

    public ParameterSet(int rows, int cols, int depth, int blockSize, boolean compressed) {
        this.rows = rows;
        this.cols = cols;
        this.depth = depth;
        this.blockSize = blockSize;
        this.compressed = compressed;
    }
}
