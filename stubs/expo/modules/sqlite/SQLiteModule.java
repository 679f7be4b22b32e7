// Stand-in for expo-sqlite's module class (expo.modules.sqlite.SQLiteModule, host runtime). The app
// reads its static type descriptor only to have the class initialised before the database
// change-event thread starts; the module's coroutine bodies open, close and back up a
// NativeDatabase's connection through it.
package expo.modules.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import expo.modules.kotlin.exception.CodedException;
import io.github.expo.modules.v2.types.TypeDescriptor;
import java.util.ArrayList;
import java.util.List;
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

    /**
     * Copies database sourceName of source over database destinationName of destination (their
     * tables with their rows, then indexes, views and triggers), as sqlite3_backup does. Both must
     * be databases in files: the copy runs on a second connection to the destination's file.
     */
    public void backupDatabaseAsync(NativeDatabase source, String sourceName, NativeDatabase destination, String destinationName) {
        String from = fileOf(source.getConnection(), sourceName);
        SQLiteDatabase target = SQLiteDatabase.openDatabase(fileOf(destination.getConnection(), destinationName), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            target.execSQL("ATTACH DATABASE ? AS backup_source", new Object[]{from});
            target.beginTransaction();
            try {
                for (String[] object : objects(target, "main")) {
                    if (object[0].equals("table") || object[0].equals("view")) {
                        target.execSQL("DROP " + object[0] + " IF EXISTS " + quote(object[1]));
                    }
                }
                List<String[]> copied = objects(target, "backup_source");
                for (String[] object : copied) {
                    if (object[0].equals("table")) {
                        target.execSQL(object[2]);
                        target.execSQL("INSERT INTO main." + quote(object[1]) + " SELECT * FROM backup_source." + quote(object[1]));
                    }
                }
                for (String[] object : copied) {
                    if (!object[0].equals("table")) {
                        target.execSQL(object[2]);
                    }
                }
                target.setTransactionSuccessful();
            } finally {
                target.endTransaction();
            }
            target.execSQL("DETACH DATABASE backup_source");
        } finally {
            target.close();
        }
    }

    // The file of the connection's database called name.
    private static String fileOf(SQLiteDatabase connection, String name) {
        try (Cursor cursor = connection.rawQuery("PRAGMA database_list", null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(1).equals(name)) {
                    return cursor.getString(2);
                }
            }
        }
        throw new IllegalArgumentException("No database " + name);
    }

    // Type, name and SQL of the schema's own objects (not sqlite_*), in the order they were made.
    private static List<String[]> objects(SQLiteDatabase connection, String schema) {
        List<String[]> objects = new ArrayList<>();
        try (Cursor cursor = connection.rawQuery("SELECT type, name, sql FROM " + schema
                + ".sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                objects.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        return objects;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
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
