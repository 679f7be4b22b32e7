// The last task on a member's thread: its receiver is closed, when the group closes (kind 0) or the member leaves it (kind 1).
package unnamed;

public final class MemberShutdown implements Runnable {
    public final GroupMember member;

    public MemberShutdown(SpeakerGroup group, GroupMember member, int kind) {
        this.member = member;
    }

    @Override
    public void run() {
        try {
            member.device.close();
        } catch (Throwable e) {
            // A receiver that fails to close is gone anyway.
        }
    }
}
