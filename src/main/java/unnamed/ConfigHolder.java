// Holds a configuration entry whose current value callers read.
package unnamed;

public final class ConfigHolder {
    public final Entry config;

    public ConfigHolder(Entry config) {
        this.config = config;
    }

    /** A configuration entry's value. */
    public static final class Entry {
        public final Object value;

        public Entry(Object value) {
            this.value = value;
        }
    }
}
