package unnamed;

/** Base of the FLV tag readers: the kind of tag a reader takes and what it reads into. */
public abstract class TagReaderBase {
    public final int kind;
    public final Object payload;

    public TagReaderBase(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
