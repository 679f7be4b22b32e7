/*
 * Passes each bind call straight to the wrapped SQLiteProgram. Null arrays and strings fail fast
 * with a NullPointerException from getClass, so a null parameter must go through bindNull.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Adapts SQLiteProgram to SupportSQLiteProgram. Bind indices follow SQLite and start at 1.
 */
public class SqliteProgramBinder implements SupportSQLiteProgram {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        // A null program is rejected here rather than on the first bind.
        program.getClass();
        this.program = program;
    }

    @Override
    public final void bindBlob(int index, byte[] bytes) {
        bytes.getClass();
        this.program.bindBlob(index, bytes);
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void close() {
        // Closes the wrapped program itself, so this binder must not be used after close.
        program.close();
    }

    @Override
    public final void bindString(int index, String value) {
        value.getClass();
        this.program.bindString(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void clearBindings() {
        // Clears every bound parameter at once, so a reused statement needs all its values bound
        // again.
        program.clearBindings();
    }
}
