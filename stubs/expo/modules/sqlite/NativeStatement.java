// Stand-in for expo-sqlite's NativeStatement (host runtime: the real one holds a prepared native
// sqlite3 statement). Here it keeps the statement's SQL and runs it on a NativeDatabase's Android
// SQLiteDatabase connection, binding the parameters as sqlite3_bind_* would.
package expo.modules.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NativeStatement {
    private String source;
    private NativeDatabase database;

    public NativeStatement() {
    }

    public NativeStatement(String source) {
        this.source = source;
    }

    void prepare(NativeDatabase database, String source) {
        this.database = database;
        this.source = source;
    }

    /** The result columns' names of the prepared statement, read from the prepared query without running it. */
    public List<String> getColumnNames() {
        try (Cursor cursor = database.getConnection().rawQuery(source, null)) {
            return List.of(cursor.getColumnNames());
        }
    }

    /**
     * Runs the statement with bindParams and bindBlobParams: keyed by index from 0 when
     * shouldPassAsArray, else by parameter name (":a", "@a", "$a", "?3"). Gives lastInsertRowId,
     * changes and firstRowValues (the first row's values, empty when there is none).
     */
    public Map<String, Object> runAsync(NativeDatabase database, Map<?, ?> bindParams, Map<?, ?> bindBlobParams, boolean shouldPassAsArray) {
        Map<Integer, Object> values = new LinkedHashMap<>();
        List<String> names = parameterNames(source);
        for (Map<?, ?> params : List.of(bindParams, bindBlobParams)) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                String key = String.valueOf(entry.getKey());
                values.put(shouldPassAsArray ? Integer.parseInt(key) + 1 : names.indexOf(key) + 1, entry.getValue());
            }
        }
        SQLiteDatabase connection = database.getConnection();
        List<Object> firstRowValues = new ArrayList<>();
        SQLiteDatabase.CursorFactory binder = (db, driver, editTable, query) -> {
            for (Map.Entry<Integer, Object> entry : values.entrySet()) {
                bind(query, entry.getKey(), entry.getValue());
            }
            return new SQLiteCursor(driver, editTable, query);
        };
        try (Cursor cursor = connection.rawQueryWithFactory(binder, source, null, null)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    firstRowValues.add(value(cursor, i));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        try (Cursor cursor = connection.rawQuery("SELECT last_insert_rowid(), changes()", null)) {
            cursor.moveToFirst();
            result.put("lastInsertRowId", cursor.getLong(0));
            result.put("changes", cursor.getInt(1));
        }
        result.put("firstRowValues", firstRowValues);
        return result;
    }

    private static void bind(SQLiteQuery query, int index, Object value) {
        if (value == null) {
            query.bindNull(index);
        } else if (value instanceof byte[]) {
            query.bindBlob(index, (byte[]) value);
        } else if (value instanceof Boolean) {
            query.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            query.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            query.bindLong(index, ((Number) value).longValue());
        } else {
            query.bindString(index, value.toString());
        }
    }

    private static Object value(Cursor cursor, int column) {
        switch (cursor.getType(column)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(column);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(column);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(column);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(column);
            default:
                return null;
        }
    }

    // The statement's parameters by index from 0, as SQLite numbers them: "?" takes the next index,
    // "?N" index N, and a named one the next index at its first use. Quoted text is skipped.
    private static List<String> parameterNames(String sql) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"' || c == '`') {
                int end = sql.indexOf(c, i + 1);
                i = end < 0 ? sql.length() : end;
            } else if (c == '?' || c == ':' || c == '@' || c == '$') {
                int end = i + 1;
                while (end < sql.length() && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_')) {
                    end++;
                }
                String name = sql.substring(i, end);
                if (c == '?' && end > i + 1) {
                    int index = Integer.parseInt(name.substring(1)) - 1;
                    while (names.size() <= index) {
                        names.add(null);
                    }
                    names.set(index, name);
                } else if (c == '?' || !names.contains(name)) {
                    names.add(name);
                }
                i = end - 1;
            }
        }
        return names;
    }
}
