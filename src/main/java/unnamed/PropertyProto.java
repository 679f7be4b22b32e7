// A property of Kotlin metadata: its name index.
package unnamed;

public class PropertyProto extends ProtoMessage {
    public int name;

    public PropertyProto() {
        requiredBits = 4; // the name
    }
}
