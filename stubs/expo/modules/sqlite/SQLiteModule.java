// Stand-in for expo-sqlite's module class (expo.modules.sqlite.SQLiteModule, host runtime). The app
// reads its static type descriptor only to have the class initialised before the database
// change-event thread starts; the module's coroutine bodies open and close a NativeDatabase's
// connection through it.
package expo.modules.sqlite;

import android.database.sqlite.SQLiteDatabase;
import expo.modules.kotlin.exception.CodedException;
import io.github.expo.modules.v2.types.TypeDescriptor;
import java.util.Map;

public final class SQLiteModule {
    /** A type descriptor the module keeps (here: statement bind parameters, names to values); the app never reads its value. */
    public static final TypeDescriptor.Parametrized e = new TypeDescriptor.Parametrized(Map.class, String.class, Object.class);

    /** Readies a database that was opened; a closed one can't be used. */
    public void initDb(SQLiteDatabase connection) {
        if (!connection.isOpen()) {
            throw SQLiteModule.<RuntimeException>sneakyThrow(
                    new CodedException("ERR_ACCESS_CLOSED_RESOURCE", "Access to closed resource", null));
        }
    }

    // Throws a CodedException (checked in Java) as Kotlin code does, undeclared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Closes the connection unless it is closed already. */
    public void closeDatabaseIfNeeded(SQLiteDatabase connection) {
        if (connection.isOpen()) {
            connection.close();
        }
    }
}
