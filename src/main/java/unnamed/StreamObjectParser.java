/*
 * Reads one ASN.1 structure from a stream parser, with kind selecting the result: 0 gives a
 * BerSequence, 1 a LazySequence, 2 a DER sequence, 3 a SequenceFactory sequence and any other
 * value a LazyStream. readNestedObject lets IOException escape, while readObject wraps it in an
 * unchecked parsing exception. The int constructor leaves parser null, so parser must be set
 * before reading.
 */
package unnamed;

import java.io.IOException;

public final class StreamObjectParser implements ParsedObject, LoadableObject {

	public final int kind;
	public ObjectStreamParser parser;

	public StreamObjectParser(ObjectStreamParser parser)
	{
		kind = 2;
		this.parser = parser;
	}

    public static ParsedSequence parseDerObject(ObjectStreamParser parser) throws IOException {
        ByteStream in = new ByteStream(parser.getStream());
        in.limit = -1;
        try {
            return new ParsedSequence(in, 1);
        } catch (IllegalArgumentException e) {
            throw new ParseFailure("corrupted stream detected", e, 0);
        }
    }

	@Override
	public final Primitive readObject()
	{
		switch (kind)
		{
			// Cases 0 to 2 build the same objects as readNestedObject and wrap failures
			// themselves; case 3 and the default delegate to it.
			case 0:
				try {
					return new BerSequence(parser.getStream());
				} catch (IOException e) {
					throw ErrorFactory.parsingError(e.getMessage(), e);
				}
			case 1:
				try {
					return new LazySequence(parser.getStream(), false);
				} catch (IOException e) {
					throw new ObjectParsingException(e.getMessage(), e, 0);
				}
			case 2:
				try {
					return parseDerObject(parser);
				} catch (IOException e) {
					throw new ObjectParsingException("unable to get DER object", e, 0);
				} catch (IllegalArgumentException e) {
					throw new ObjectParsingException("unable to get DER object", e, 0);
				}
			case 3:
				try {
					return readNestedObject();
				} catch (IOException e) {
					throw ErrorFactory.parsingError(e.getMessage(), e);
				}
			default:
				try {
					return readNestedObject();
				} catch (IOException e) {
					throw new ObjectParsingException(e.getMessage(), e, 0);
				}
		}
	}

	@Override
	public final Primitive readNestedObject() throws IOException
	{
		switch (kind)
		{
			case 0:
				return new BerSequence(parser.getStream());
			case 1:
				return new LazySequence(parser.getStream(), false);
			case 2:
				return parseDerObject(parser);
			case 3:
				return SequenceFactory.create(parser.getStream());
			default:
			{
				DefiniteStream is = parser.getStream();

				// Reading BLANK initializes SequenceFactory
				ByteStream blank = SequenceFactory.BLANK;

				LazyStream lazyStream;
				// A stream with nothing left maps to the shared EMPTY instance instead of a new
				// LazyStream.
				if (is.remaining < 1)
				{
					lazyStream = SequenceFactory.EMPTY;
				}
				else
				{
					lazyStream = new LazyStream(is, false);
					lazyStream.limit = -1;
				}

				return lazyStream;
			}
		}
	}

	public StreamObjectParser(int n)
	{
		kind = n;
	}
}
