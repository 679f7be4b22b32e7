// An annotation read from Kotlin metadata: its class's internal name and its arguments by name.
package unnamed;

import java.util.Map;

public class LoadedAnnotation {
    public final String className;
    public final Map<String, Object> arguments;

    public LoadedAnnotation(String className, Map<String, Object> arguments) {
        this.className = className;
        this.arguments = arguments;
    }
}
