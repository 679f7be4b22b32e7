/*
 * Resolves a task node once, recording its error code and notifying each listener; later
 * completions are ignored.
 */
package unnamed;

import java.util.ArrayList;

public class DeferredTask extends TaskNode {
	public int secondaryValue;

	public DeferredTask(TaskOwner deferredTask) {
		super(deferredTask);
		// kind becomes 2 for a PrimaryTaskOwner owner and 3 for any other owner.
		if (deferredTask instanceof PrimaryTaskOwner) {
			kind = 2;
		} else {
			kind = 3;
		}
	}

	@Override
	public final void complete(int errorCode) {
		if (resolved) {
			return;
		}
		resolved = true;
		result = errorCode;

		// Notify callbacks
		for (TaskListener cb : (ArrayList<TaskListener>) listeners) {
			cb.onResolved(this);
		}
	}
}
