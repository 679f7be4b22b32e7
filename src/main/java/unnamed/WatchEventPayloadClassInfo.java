/*
 * Gives indexed, reflection-free access to the six fields of a file-watch event payload. Field
 * indices 0 to 5 are type, path, isDirectory, nativeEventFlags, newPath and newPathIsDirectory.
 * The static block builds a record descriptor whose property entries carry those same indices,
 * each pointing back to one shared accessor instance. getField and setField must keep the same
 * numbering as the descriptor, or properties would read and write the wrong field.
 */
package unnamed;

import expo.modules.filesystem.WatchEventPayload;
import expo.modules.filesystem.WatchEventType;
import expo.modules.kotlin.records.Field;
import io.github.expo.modules.v2.types.TypeDescriptor;

public final class WatchEventPayloadClassInfo implements FieldAccessor {
    /**
     * Built once at class load; every property in it routes get and set calls through one
     * accessor.
     */
    public static final RecordDescriptor classDescriptor;

    /**
     * The nested checks map the index to a getter, and the target must be non-null. An index
     * outside 0 to 5 is reported to ErrorLog.invalidIndex and returns null.
     */
    @Override
    public final Object getField(int index, Object target) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index == 5) {
                                target.getClass();
                                return ((WatchEventPayload) target).getNewPathIsDirectory();
                            }
                            ErrorLog.invalidIndex(String.valueOf(index));
                            return null;
                        }
                        target.getClass();
                        return ((WatchEventPayload) target).getNewPath();
                    }
                    target.getClass();
                    return ((WatchEventPayload) target).getNativeEventFlags();
                }
                target.getClass();
                return ((WatchEventPayload) target).isDirectory();
            }
            target.getClass();
            return ((WatchEventPayload) target).getPath();
        }
        target.getClass();
        return ((WatchEventPayload) target).getType();
    }

    /**
     * Assigns the payload field for the index. An index outside 0 to 5 is reported and leaves the
     * target unchanged.
     */
    @Override
    public final void setField(Object target, int index, Object value) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            // newPath and newPathIsDirectory are typed as nullable below, so
                            // indices 4 and 5 accept null without a check.
                            if (index == 5) {
                                ((WatchEventPayload) target).newPathIsDirectory = (Boolean) value;
                                return;
                            }
                            ErrorLog.invalidIndex(String.valueOf(index));
                            return;
                        }
                        ((WatchEventPayload) target).newPath = (String) value;
                        return;
                    }
                    WatchEventPayload payload = (WatchEventPayload) target;
                    // Indices 0 to 3 are non-nullable, so a null value throws NullPointerException
                    // here before any field changes.
                    value.getClass();
                    payload.nativeEventFlags = (Integer) value;
                    return;
                }
                WatchEventPayload payload = (WatchEventPayload) target;
                value.getClass();
                payload.isDirectory = (Boolean) value;
                return;
            }
            WatchEventPayload payload = (WatchEventPayload) target;
            value.getClass();
            payload.path = (String) value;
            return;
        }
        WatchEventPayload payload = (WatchEventPayload) target;
        value.getClass();
        payload.type = (WatchEventType) value;
    }

    static {
        WatchEventPayloadClassInfo accessor = new WatchEventPayloadClassInfo();
        PropertyInfo[] propertyInfos = new PropertyInfo[6];
        AnnotationRef[] classAnnotations = {new AnnotationRef(RecordAnnotation.class)};
        AnnotationRef[] typeAnnotations = {new AnnotationRef(Field.class)};
        // The enum type descriptor for the event type; the other fields use the shared string,
        // boolean and int descriptors.
        TypeDescriptor typeDescriptor = TypeHelper.of(WatchEventType.class, false, null);
        PropertyInfo typeProperty = new PropertyInfo("type", typeAnnotations, typeDescriptor, 0, accessor);
        AnnotationRef[] pathAnnotations = {new AnnotationRef(Field.class)};
        TypeDescriptor pathType = TypeHelper.STRING;
        PropertyInfo pathProperty = new PropertyInfo("path", pathAnnotations, pathType, 1, accessor);
        AnnotationRef[] isDirectoryAnnotations = {new AnnotationRef(Field.class)};
        TypeDescriptor booleanType = TypeHelper.BOOLEAN;
        PropertyInfo isDirectoryProperty = new PropertyInfo("isDirectory", isDirectoryAnnotations, booleanType, 2, accessor);
        AnnotationRef[] nativeEventFlagsAnnotations = {new AnnotationRef(Field.class)};
        TypeDescriptor nativeEventFlagsType = TypeHelper.INT;
        PropertyInfo nativeEventFlagsProperty = new PropertyInfo("nativeEventFlags", nativeEventFlagsAnnotations, nativeEventFlagsType, 3, accessor);
        AnnotationRef[] newPathAnnotations = {new AnnotationRef(Field.class)};
        // Only newPath and newPathIsDirectory get nullable descriptors, matching the setter's
        // missing null checks for indices 4 and 5.
        TypeDescriptor newPathType = TypeHelper.NULLABLE_STRING;
        PropertyInfo newPathProperty = new PropertyInfo("newPath", newPathAnnotations, newPathType, 4, accessor);
        AnnotationRef[] newPathIsDirectoryAnnotations = {new AnnotationRef(Field.class)};
        TypeDescriptor newPathIsDirectoryType = TypeHelper.NULLABLE_BOOLEAN;
        PropertyInfo newPathIsDirectoryProperty = new PropertyInfo("newPathIsDirectory", newPathIsDirectoryAnnotations, newPathIsDirectoryType, 5, accessor);
        // Each property's position in the array equals the index it passes to the accessor.
        propertyInfos[0] = typeProperty;
        propertyInfos[1] = pathProperty;
        propertyInfos[2] = isDirectoryProperty;
        propertyInfos[3] = nativeEventFlagsProperty;
        propertyInfos[4] = newPathProperty;
        propertyInfos[5] = newPathIsDirectoryProperty;
        PropertyCache[] caches = {new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache(), new PropertyCache()};
        classDescriptor = new RecordDescriptor(WatchEventPayload.class, classAnnotations, propertyInfos, caches);
    }
}
