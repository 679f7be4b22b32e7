// What a group's status poll found about one member, sent to that member's thread.
package unnamed;

public abstract class GroupEvent {
    public final int index;

    protected GroupEvent(int index) {
        this.index = index;
    }

    public final int memberIndex() {
        return index;
    }
}
