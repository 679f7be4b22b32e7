// The fragment operations that one transition runs together (SwitchedRunnable's case 16 applies their final states to their views).
package unnamed;

import androidx.fragment.app.SpecialEffectsController;

import java.util.ArrayList;

public final class OperationBatch {
    public final ArrayList<SpecialEffectsController.Operation> operations;

    public OperationBatch(ArrayList<SpecialEffectsController.Operation> operations) {
        this.operations = operations;
    }
}
