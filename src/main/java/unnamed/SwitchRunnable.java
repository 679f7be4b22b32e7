// One Runnable for several posted actions, kind choosing the body; 28 reports a cast load's failure to its CastPlayer.
package unnamed;

public final class SwitchRunnable implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;
    private final Object third;

    public SwitchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28:
                ((CastPlayer) first).loadFailed((SearchRequest) second, (String) third);
                break;
            default:
                throw new IllegalArgumentException("No action of kind " + kind);
        }
    }
}
