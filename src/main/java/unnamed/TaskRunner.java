// Runs a group command on a member's thread, with the member's receiver.
package unnamed;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class TaskRunner implements Callable<Object> {
    public final Function1 task;
    public final int kind;
    public final GroupMember member;

    public TaskRunner(Function1 task, int kind, GroupMember member) {
        this.task = task;
        this.kind = kind;
        this.member = member;
    }

    @Override
    public Object call() {
        return task.invoke(member.device);
    }
}
