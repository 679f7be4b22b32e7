// An enum entry of Kotlin metadata; its annotations come as extensions.
package unnamed;

public class EnumEntryProto extends ProtoMessage {
}
