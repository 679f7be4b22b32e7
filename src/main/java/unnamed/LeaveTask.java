// Run on a group member's thread before it becomes the leader: it returns once the member's queued commands are done.
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LeaveTask implements Callable<Object> {
    @Override
    public Object call() {
        return Unit.INSTANCE;
    }
}
