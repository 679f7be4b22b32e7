// A value parameter of Kotlin metadata; its annotations come as extensions.
package unnamed;

public class ParameterProto extends ProtoMessage {
}
