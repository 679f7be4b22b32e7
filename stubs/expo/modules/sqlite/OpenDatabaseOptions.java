// Stand-in for expo-sqlite's OpenDatabaseOptions (host runtime): how a database is opened; equal
// options with the same name share the cached database unless useNewConnection asks for another.
package expo.modules.sqlite;

public final class OpenDatabaseOptions {
    public final boolean useNewConnection;

    public OpenDatabaseOptions(boolean useNewConnection) {
        this.useNewConnection = useNewConnection;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OpenDatabaseOptions && ((OpenDatabaseOptions) other).useNewConnection == useNewConnection;
    }

    @Override
    public int hashCode() {
        return useNewConnection ? 1 : 0;
    }
}
