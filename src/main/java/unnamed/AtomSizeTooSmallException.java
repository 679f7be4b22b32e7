/*
 * Describes a sniffing failure in which an atom's declared size is below its minimum header size.
 * It carries the atom type, size and minimum so that toString can print them readably. The
 * no-argument constructor makes an instance without details, which prints in Object's default
 * form.
 */
package unnamed;

import androidx.media3.extractor.SniffFailure;

public final class AtomSizeTooSmallException implements SniffFailure {
    // 0: atom size error with details, 1: empty instance
    public final int kind;
    public int type;
    public long size;
    public int minHeaderSize;

    public AtomSizeTooSmallException(int type, int minHeaderSize, long size) {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("AtomSizeTooSmall{type=");
                sb.append(AtomTypes.typeName(this.type));
                sb.append(", size=");
                sb.append(this.size);
                sb.append(", minHeaderSize=");
                return MessageFormatter.appendAndBuild(sb, this.minHeaderSize, "}");
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1 leaves type, size and minHeaderSize at zero.
     */
    public AtomSizeTooSmallException() {
        this.kind = 1;
    }
}
