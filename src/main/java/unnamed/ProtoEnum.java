package unnamed;

/** An enum of Kotlin metadata (protobuf-lite) whose entries carry their wire number. */
public interface ProtoEnum {
    /** The number the entry has on the wire. */
    int getValue();
}
