// The browser app on the other side of a legacy browse request: its package, process and user ids (media's RemoteUserInfo).
package unnamed;

import java.util.Objects;

public final class CallerInfo {
    public final String packageName;
    public final int pid;
    public final int uid;

    public CallerInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    /** The same app in the same process: requests of one browser find the controller it connected. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CallerInfo)) {
            return false;
        }
        CallerInfo that = (CallerInfo) other;
        return pid == that.pid && uid == that.uid && packageName.equals(that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, pid, uid);
    }
}
