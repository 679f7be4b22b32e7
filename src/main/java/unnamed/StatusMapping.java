/*
 * Converts an NtStatus into a small integer through one stateless switch, giving each of the nine
 * listed statuses its own code.
 */
package unnamed;

import com.hierynomus.mserref.NtStatus;

/** SMB statuses sorted for the login's error messages: 1-3 a refused login, 4 denied, 5-9 not found, -1 any other. */
public final class StatusMapping {

    private StatusMapping() {
    }

    public static int forStatus(NtStatus status) {
        // Example: STATUS_OBJECT_PATH_NOT_FOUND returns 8, while a status not named here, such as
        // STATUS_SUCCESS, falls to default; a null status throws NullPointerException at the
        // switch.
        switch (status) {
            case STATUS_LOGON_FAILURE:
                return 1;
            case STATUS_ACCOUNT_DISABLED:
                return 2;
            case STATUS_PASSWORD_EXPIRED:
                return 3;
            case STATUS_ACCESS_DENIED:
                return 4;
            case STATUS_BAD_NETWORK_NAME:
                return 5;
            case STATUS_BAD_NETWORK_PATH:
                return 6;
            case STATUS_OBJECT_NAME_NOT_FOUND:
                return 7;
            case STATUS_OBJECT_PATH_NOT_FOUND:
                return 8;
            case STATUS_NO_SUCH_FILE:
                return 9;
            default:
                return -1;
        }
    }
}
