/*
 * Describes the WriteOptions record for field access by index: a descriptor lists its two fields,
 * encoding and append, each with its Field annotation, type and index, and this accessor reads and
 * writes those fields. Index 0 is encoding and 1 is append; any other index is reported through
 * ErrorLog.invalidIndex and yields null or no change.
 */
package unnamed;

import expo.modules.filesystem.EncodingType;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.records.Field;
import io.github.expo.modules.v2.types.TypeDescriptor;

public final class WriteOptionsDescriptor implements FieldAccessor {
    public static final RecordDescriptor DESCRIPTOR;

    static {
        // One accessor instance is shared by both PropertyInfo entries, so their indices 0 and 1
        // must match getField and setField.
        WriteOptionsDescriptor writeOptionsDescriptor = new WriteOptionsDescriptor();
        AnnotationRef[] annotationTypes = {new AnnotationRef(RecordAnnotation.class)};
        AnnotationRef[] fieldAnnotationTypes = {new AnnotationRef(Field.class)};
        TypeDescriptor type = TypeHelper.of(EncodingType.class, false, null);
        PropertyInfo encoding = new PropertyInfo("encoding", fieldAnnotationTypes, type, 0, writeOptionsDescriptor);
        AnnotationRef[] fieldAnnotationTypes2 = {new AnnotationRef(Field.class)};
        PropertyInfo append = new PropertyInfo("append", fieldAnnotationTypes2, TypeHelper.BOOLEAN, 1, writeOptionsDescriptor);
        DESCRIPTOR = new RecordDescriptor(WriteOptions.class, annotationTypes, new PropertyInfo[]{encoding, append}, new PropertyCache[]{new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache()});
    }

    @Override // unnamed.FieldAccessor
    public final Object getField(int index, Object instance) {
        if (index == 0) {
            // instance must be non-null; getClass throws NullPointerException before the cast.
            instance.getClass();
            return ((WriteOptions) instance).getEncoding();
        }
        if (index != 1) {
            ErrorLog.invalidIndex(String.valueOf(index));
            return null;
        }
        instance.getClass();
        return ((WriteOptions) instance).getAppend();
    }

    @Override // unnamed.FieldAccessor
    public final void setField(Object instance, int index, Object value) {
        if (index == 0) {
            WriteOptions writeOptions = (WriteOptions) instance;
            // A null value is rejected by getClass before assignment; a value of the wrong type
            // fails the cast with ClassCastException.
            value.getClass();
            writeOptions.encoding = (EncodingType) value;
        } else {
            if (index != 1) {
                ErrorLog.invalidIndex(String.valueOf(index));
                return;
            }
            WriteOptions writeOptions2 = (WriteOptions) instance;
            value.getClass();
            writeOptions2.append = (Boolean) value;
        }
    }
}
