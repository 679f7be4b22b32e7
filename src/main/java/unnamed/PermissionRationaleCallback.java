/*
 * One-method callback that reports whether rationale should be shown for a named permission.
 */
package unnamed;

public interface PermissionRationaleCallback {
    boolean shouldShowRequestPermissionRationale(String permission);
}
