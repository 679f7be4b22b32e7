// The JVM string table of Kotlin metadata: records that say how each string of the class's d2 array is turned into a name.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringTableProto extends ProtoMessage {
    public static final MessageParser parser = StringTableProto::new;
    public final List<Record> records = new ArrayList<>();
    /** Indices of the names of local classes. */
    public final List<Integer> localNames = new ArrayList<>();

    public StringTableProto(CodedInput input, ExtensionLookup extensions) {
        readFrom(input, extensions);
    }

    @Override
    protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
        switch (tag) {
            case 10: // record
                records.add((Record) input.readMessage(Record::new, extensions));
                return true;
            case 40:
            case 42: // local_name, packed or not
                input.readRepeatedInt32(tag, localNames);
                return true;
            default:
                return false;
        }
    }

    /** How range strings in a row are read: as given, a predefined name, a cut, a character swap, an operation. */
    public static class Record extends ProtoMessage {
        public static final int NONE = 0, INTERNAL_TO_CLASS_ID = 1, DESC_TO_CLASS_ID = 2;
        public int range = 1;
        public int predefinedIndex;
        public String string = "";
        public int operation = NONE;
        public final List<Integer> substringIndex = new ArrayList<>();
        public final List<Integer> replaceChar = new ArrayList<>();

        public Record(CodedInput input, ExtensionLookup extensions) {
            readFrom(input, extensions);
        }

        public boolean hasString() {
            return (bitField & 4) == 4;
        }

        public boolean hasPredefinedIndex() {
            return (bitField & 2) == 2;
        }

        @Override
        protected boolean readField(CodedInput input, int tag, ExtensionLookup extensions) {
            switch (tag) {
                case 8: // range
                    range = input.readInt32();
                    bitField |= 1;
                    return true;
                case 16: // predefined_index
                    predefinedIndex = input.readInt32();
                    bitField |= 2;
                    return true;
                case 50: // string
                    string = input.readString();
                    bitField |= 4;
                    return true;
                case 24: { // operation; an unknown one is not set
                    int value = input.readInt32();
                    if (value >= NONE && value <= DESC_TO_CLASS_ID) {
                        operation = value;
                        bitField |= 8;
                    }
                    return true;
                }
                case 32:
                case 34: // substring_index
                    input.readRepeatedInt32(tag, substringIndex);
                    return true;
                case 40:
                case 42: // replace_char
                    input.readRepeatedInt32(tag, replaceChar);
                    return true;
                default:
                    return false;
            }
        }
    }
}
