// The extensions that parsing reads (an extension registry); fields of other extensions stay unknown.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class RegisteredExtensions implements ExtensionLookup {
    /**
     * Keyed by the message class an extension extends, then by its field number.
     */
    private final Map<Class<?>, Map<Integer, ProtoExtension>> byType = new HashMap<>();

    public void add(ProtoExtension extension) {
        // A second extension with the same class and number replaces the first.
        byType.computeIfAbsent(extension.containingType, type -> new HashMap<>()).put(extension.number, extension);
    }

    @Override
    public ProtoExtension find(ProtoMessage message, int number) {
        // Searches the message's own class first, then each superclass in turn, so an extension
        // registered on a base class also matches its subclasses.
        for (Class<?> type = message.getClass(); type != null; type = type.getSuperclass()) {
            Map<Integer, ProtoExtension> extensions = byType.get(type);
            if (extensions != null && extensions.containsKey(number)) {
                return extensions.get(number);
            }
        }
        return null;
    }
}
