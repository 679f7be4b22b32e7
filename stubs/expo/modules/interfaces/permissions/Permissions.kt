// Stand-in for the Expo modules runtime's permissions interface (host runtime): answers a
// permission's grant state from the app's context; no dialog is shown, so asking answers the same.
package expo.modules.interfaces.permissions

import android.content.Context
import android.content.pm.PackageManager

enum class PermissionsStatus { GRANTED, DENIED, UNDETERMINED }

class PermissionsResponse(val status: PermissionsStatus, val canAskAgain: Boolean)

fun interface PermissionsResponseListener {
    fun onResult(result: Map<String, PermissionsResponse>)
}

class Permissions(private val context: Context) {
    fun getPermissions(listener: PermissionsResponseListener, vararg permissions: String) {
        listener.onResult(permissions.associateWith {
            val granted = context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
            PermissionsResponse(if (granted) PermissionsStatus.GRANTED else PermissionsStatus.DENIED, !granted)
        })
    }

    fun askForPermissions(listener: PermissionsResponseListener, vararg permissions: String) = getPermissions(listener, *permissions)
}
