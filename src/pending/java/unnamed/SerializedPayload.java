/*
 * Serialises an atom whose payload layout depends on variant. Variant 0 reads past a fixed run of
 * fields and writes size, the value 1, a reserved field and the encoded payload. Other variants
 * leave reading to BaseAtom and write size, padding, 72, then the payload's string as UTF-16
 * preceded by its byte length.
 */
package unnamed;

public final class SerializedPayload extends BaseAtom {

    public Object payload;
    public final int variant;

public SerializedPayload() {
        super();
        // The no-argument constructor always selects variant 0.
        this.variant = 0;
    }

@Override
    public void readFrom(AtomWriter input) throws AtomParseException {
    {
        if (this.variant != 0) {
            super.readFrom(input);
            return;
        }

        // The values read here only move the input past them; none is stored in this atom.
        input.readShort();
        input.readShort();
        input.skip(4);
        FieldReader.read(input);
        FieldReader.read(input);
        FieldReader.read(input);
        FieldReader.read(input);
        NumberCodec content = input.codec;
        content.read(input);
        content.read(input);
        input.readPadding(4);
        return;
    }
    }


    @Override
    public final void writeTo(AtomWriter output) {
        switch (this.variant) {
            case 0:
                {
                    output.writeShort(this.size);
                    output.writeShort(1);
                    output.writeReserved();
                    ((Encodable) this.payload).encode(output);
                    break;
                }
            default:
                {
                    // Other variants need a PathValue payload.
                    PathValue box = (PathValue) this.payload;
                    output.writeShort(this.size);
                    output.writePadding();
                    output.writeShort(72);
                    String content = box.asString();
                    // The length is in bytes, two per UTF-16 char, so "abc" is written as 6.
                    output.codec.write(output, 2 * content.length());
                    output.writeString(content, Encodings.UTF16);
                }
        }
    }

    public SerializedPayload(int type, AtomHeader header, AtomPayload content, long headers, long baseAtom, int variant) {
        super(type, header, content, headers, baseAtom);
        this.variant = variant;
    }
}
