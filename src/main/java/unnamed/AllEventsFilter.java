/*
 * A stateless filter shared through INSTANCE; equals accepts any AllEventsFilter, so all instances
 * are interchangeable.
 */
package unnamed;

public final class AllEventsFilter extends ListParser {
    public static final AllEventsFilter INSTANCE = new AllEventsFilter();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllEventsFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash fits an equals that treats every instance as the same value.
        return 728698842;
    }

    @Override
    public final String toString() {
        return "AllEventsFilter";
    }
}
