// One found service waiting for or running its resolve: its name (the device id), its token in ObjectStreamParser and its record.
package unnamed;

public final class ServiceEntry {
    public final String name;
    public final int token;
    public final Object record;

    public ServiceEntry(String name, int token, Object record) {
        this.name = name;
        this.token = token;
        this.record = record;
    }
}
