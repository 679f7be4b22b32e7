// A type parameter of Kotlin metadata; its annotations come as extensions.
package unnamed;

public class TypeParameterProto extends ProtoMessage {
}
