package unnamed;

/** Base of the FLV tag readers, built with the kind of tag a reader takes and what it reads into. */
public abstract class TagReaderBase {

    public TagReaderBase(int kind, Object payload) {
    }
}
