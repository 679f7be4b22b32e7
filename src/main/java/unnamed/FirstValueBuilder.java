// Builds a FirstValue by merging values into it: set fields replace, array elements add up, annotations merge.
package unnamed;

public final class FirstValueBuilder {
    private final FirstValue value = new FirstValue();

    /**
     * The shared default instance is skipped outright, so even its unknown fields are never
     * appended.
     */
    public FirstValueBuilder mergeFrom(FirstValue other) {
        if (other == FirstValue.DEFAULT_INSTANCE) {
            return this;
        }
        merge(value, other);
        return this;
    }

    /**
     * Returns a fresh value with the accumulated fields copied into it, so later merges into this
     * builder do not reassign the fields of a value already built.
     */
    public FirstValue build() {
        FirstValue built = new FirstValue();
        merge(built, value);
        return built;
    }

    private static void merge(FirstValue into, FirstValue from) {
        int b = from.bitField;
        if ((b & 1) == 1) {
            into.type = from.type;
        }
        if ((b & 2) == 2) {
            into.intValue = from.intValue;
        }
        if ((b & 4) == 4) {
            into.floatValue = from.floatValue;
        }
        if ((b & 8) == 8) {
            into.doubleValue = from.doubleValue;
        }
        // A string value and an enum entry both live in stringValue (bits 16 and 64), so either
        // bit copies it.
        if ((b & 16) == 16 || (b & 64) == 64) {
            into.stringValue = from.stringValue;
        }
        if ((b & 32) == 32) {
            into.classId = from.classId;
        }
        if ((b & 128) == 128) {
            // When both sides hold an annotation, a new one takes into's id and arguments, then
            // from's over them, so from's id and same-keyed arguments win.
            if ((into.bitField & 128) == 128) {
                AnnotationProto annotation = new AnnotationProto();
                mergeAnnotation(annotation, into.annotation);
                mergeAnnotation(annotation, from.annotation);
                into.annotation = annotation;
            } else {
                into.annotation = from.annotation;
            }
        }
        // Array elements always append, so merging one value twice duplicates its elements.
        into.arrayElements.addAll(from.arrayElements);
        // Set bits only accumulate: once a field is marked set, later merges never clear it.
        into.bitField |= b;
        into.unknownFields = into.unknownFields.concat(from.unknownFields);
    }

    private static void mergeAnnotation(AnnotationProto into, AnnotationProto from) {
        if ((from.bitField & 1) == 1) {
            into.id = from.id;
            into.bitField |= 1;
        }
        into.arguments.putAll(from.arguments);
        into.unknownFields = into.unknownFields.concat(from.unknownFields);
    }
}
