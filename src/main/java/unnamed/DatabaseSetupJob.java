/*
 * One coroutine class carrying three small database tasks, selected by kind: 0 closes the
 * connection through the SQLite module if needed, 1 initializes the database on the connection,
 * and any other value returns whether the database is in a transaction. create copies the kind and
 * handle onto a new instance, and invoke creates that instance and runs it at once with Unit, so
 * every call runs on a new instance.
 */
package unnamed;

import expo.modules.sqlite.NativeDatabase;
import expo.modules.sqlite.SQLiteModule;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DatabaseSetupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the task: 0 closes, 1 initializes, any other value queries the transaction state.
     */
    public final int kind;
    public final NativeDatabase handle;

    public DatabaseSetupJob(Continuation continuation, NativeDatabase databaseHandle, int i) {
        super(2, continuation);
        this.kind = i;
        this.handle = databaseHandle;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        NativeDatabase databaseHandle = this.handle;
        // Any kind other than 0 or 1 is copied as 2. invokeSuspend treats all such values alike,
        // so the behaviour does not change.
        switch (i) {
            case 0:
                return new DatabaseSetupJob(continuation, databaseHandle, 0);
            case 1:
                return new DatabaseSetupJob(continuation, databaseHandle, 1);
            default:
                return new DatabaseSetupJob(continuation, databaseHandle, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three branches do the same thing.
        switch (this.kind) {
            case 0:
                return ((DatabaseSetupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DatabaseSetupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DatabaseSetupJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        NativeDatabase databaseHandle = this.handle;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                SQLiteModule sqliteModule = databaseHandle.module;
                sqliteModule.closeDatabaseIfNeeded(databaseHandle.getConnection());
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                SQLiteModule sqliteModule2 = databaseHandle.module;
                sqliteModule2.initDb(databaseHandle.getConnection());
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                // Returns the transaction flag instead of Unit, so callers of this kind get a
                // value back.
                return databaseHandle.isInTransaction();
        }
    }
}
