// The state of a WorkManager operation as observers see it (the operation's LiveData): in progress until the operation posts its outcome.
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;

public final class ActionCallback extends MutableLiveData<Operation.State> {

    public ActionCallback() {
        super(Operation.IN_PROGRESS);
    }

    /** Posts the outcome; observers get it on the main thread. */
    public void onOutcome(Operation.State outcome) {
        postValue(outcome);
    }
}
