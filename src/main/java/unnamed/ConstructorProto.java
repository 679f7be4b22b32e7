// A constructor of Kotlin metadata: its value parameters.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConstructorProto extends ProtoMessage {
    public List<Object> valueParameters = new ArrayList<>();
}
