// Stand-in for expo-sqlite's NativeDatabase (host runtime: the real one holds a native sqlite3
// handle through JNI). Here its connection is an Android SQLiteDatabase opened on the database's
// path, and module is the SQLiteModule that opened it, under the name and options it was asked for.
package expo.modules.sqlite;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public final class NativeDatabase {
    public final SQLiteModule module;
    public final String databaseName;
    public final OpenDatabaseOptions openOptions;
    private final SQLiteDatabase connection;

    public NativeDatabase(SQLiteModule module, String databaseName, OpenDatabaseOptions openOptions, String databasePath) {
        this.module = module;
        this.databaseName = databaseName;
        this.openOptions = openOptions;
        this.connection = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
    }

    public SQLiteDatabase getConnection() {
        return connection;
    }

    /** Loads the SQLite extension at libPath through its entry point (expo-sqlite's loadExtension). */
    public void run(String libPath, String entryPoint) {
        DatabaseUtils.stringForQuery(connection, entryPoint == null ? "SELECT load_extension(?)" : "SELECT load_extension(?, ?)",
                entryPoint == null ? new String[]{libPath} : new String[]{libPath, entryPoint});
    }

    /** Prepares source on this connection into statement (expo-sqlite's prepare): its SQL is checked here. */
    public void run(NativeStatement statement, String source) {
        connection.compileStatement(source).close();
        statement.prepare(this, source);
    }

    /** Whether a transaction is open on the connection. */
    public boolean isInTransaction() {
        return connection.inTransaction();
    }
}
