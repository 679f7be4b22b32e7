// An annotation argument's value in Kotlin metadata as read from the wire (the value of a FirstMessage); its fields are ValueProto's.
package unnamed;

public final class FirstValue extends ValueProto {
    public static final MessageParser parser = FirstValue::new;
    public static final FirstValue DEFAULT_INSTANCE = new FirstValue();

    public FirstValue() {
    }

    public FirstValue(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    /** A builder that starts from the value. */
    public static FirstValueBuilder toBuilder(FirstValue value) {
        return new FirstValueBuilder().mergeFrom(value);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 8: // type
                type = input.readInt32();
                bitField |= 1;
                return true;
            case 16: // int_value
                intValue = input.readSInt64();
                bitField |= 2;
                return true;
            case 29: // float_value
                floatValue = input.readFloat();
                bitField |= 4;
                return true;
            case 33: // double_value
                doubleValue = input.readDouble();
                bitField |= 8;
                return true;
            case 40: // string_value
                stringValue = input.readInt32();
                bitField |= 16;
                return true;
            case 48: // class_id
                classId = input.readInt32();
                bitField |= 32;
                return true;
            case 56: // enum_value_id: the entry's name, kept where a string's index is
                stringValue = input.readInt32();
                bitField |= 64;
                return true;
            case 66: // annotation
                annotation = (AnnotationProto) input.readMessage(AnnotationProto.parser, extensions);
                bitField |= 128;
                return true;
            case 74: // array_element
                arrayElements.add((FirstValue) input.readMessage(parser, extensions));
                return true;
            default:
                return false;
        }
    }
}
