// A function of Kotlin metadata: its name index and value parameters.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FunctionProto extends ProtoMessage {
    public int name;
    public List<Object> valueParameters = new ArrayList<>();

    public FunctionProto() {
        requiredBits = 4; // the name
    }
}
