package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Makes DL sequences and sets from their contents; the empty ones are shared. */
public final class SequenceFactory {
    private SequenceFactory() {
    }

    /** A reader of nothing. */
    public static final ByteStream BLANK = new ByteStream(new ByteArrayInputStream(new byte[0]));

    /** The empty set. */
    public static final LazyStream EMPTY;

    static {
        try {
            EMPTY = new LazyStream(new ByteArrayInputStream(new byte[0]), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The sequence of the elements the contents hold. */
    public static Primitive create(DefiniteStream contents) throws IOException {
        return new DlSequence(new ByteStream(contents).readVector());
    }
}
