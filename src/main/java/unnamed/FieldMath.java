package unnamed;

/** Seven-word unsigned integer arithmetic (32-bit words, least significant first) for the ModP routines. */
public final class FieldMath {
    private static final long M = 0xFFFFFFFFL;

    private FieldMath() {
    }

    /** z = x + y over seven words; returns the carry out of the top word (0 or 1). */
    public static int addInts(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 7; i++) {
            c += (x[i] & M) + (y[i] & M);
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z = x - y over seven words; returns -1 when the subtraction borrows past the top word, else 0. */
    public static int subtractInts(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 7; i++) {
            c += (x[i] & M) - (y[i] & M);
            z[i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }

    /** Whether x is at least y, both read as seven-word unsigned integers. */
    public static boolean greaterOrEqualTo(int[] x, int[] y) {
        for (int i = 6; i >= 0; i--) {
            int a = x[i] ^ Integer.MIN_VALUE;
            int b = y[i] ^ Integer.MIN_VALUE;
            if (a < b) {
                return false;
            }
            if (a > b) {
                return true;
            }
        }
        return true;
    }

    /** The full 14-word product of x and y into zz. */
    public static void multiplyInts(int[] x, int[] y, int[] zz) {
        long[] acc = new long[14];
        for (int i = 0; i < 7; i++) {
            long c = 0;
            long xi = x[i] & M;
            for (int j = 0; j < 7; j++) {
                c += xi * (y[j] & M) + (acc[i + j] & M);
                acc[i + j] = c & M;
                c >>>= 32;
            }
            acc[i + 7] = c;
        }
        for (int k = 0; k < 14; k++) {
            zz[k] = (int) acc[k];
        }
    }

    /** The full 14-word square of x into zz. */
    public static void squareInts(int[] x, int[] zz) {
        multiplyInts(x, x, zz);
    }

    // CommonUtils' type substitution (a merged role of this class): TypeAttributes' replaceAnnotations.
    /**
     * The attributes with the given annotations in place of theirs; the same attributes when they already hold them.
     * A value that is not an Annotations (the shared empty marker) stands for no annotations.
     */
    public static TypeAttributes mergeNullability(TypeAttributes attributes, Object annotations) {
        Annotations wanted = annotations instanceof Annotations ? (Annotations) annotations : AnnotationsList.EMPTY;
        if (attributes.getAnnotations() == wanted) {
            return attributes;
        }
        return wanted instanceof AnnotationsList && ((AnnotationsList) wanted).isEmpty() ? TypeAttributes.EMPTY : new AnnotatedTypeAttributes(wanted);
    }
}
