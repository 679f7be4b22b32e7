package unnamed;

/**
 * A gesture handler's standing in the orchestrator's order (react-native-gesture-handler's isActive, isAwaiting and
 * activationIndex); SelectableComparator's case 11 puts running handlers first, then pending ones, the later activated first.
 */
public final class TransferState {
    public final boolean running;
    public final boolean pending;
    public final int priority;

    public TransferState(boolean running, boolean pending, int priority) {
        this.running = running;
        this.pending = pending;
        this.priority = priority;
    }
}
