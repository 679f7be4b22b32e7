package unnamed;

/** Reads and writes a record's fields by their index in its {@link RecordDescriptor}. */
public interface FieldAccessor {
    Object getField(int index, Object instance);

    void setField(Object instance, int index, Object value);
}
