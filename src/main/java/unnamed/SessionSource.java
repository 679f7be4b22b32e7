/*
 * Callable member that exposes a source descriptor, a readiness flag and a progress snapshot.
 */
package unnamed;

public interface SessionSource extends CallableMember {
    ClassDescriptor getSource();

    boolean isReady();

    ProgressInfo getSnapshot();
}
