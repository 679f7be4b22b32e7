/*
 * Exposes a local-network casting bridge to JavaScript. A discovery object, built lazily, finds
 * devices, and a single CastController joins the selected ones and reports back. Device objects
 * are reduced to id lists and flat maps before being returned or sent as events. The controller's
 * listener is attached only through setCurrentDevice, so status and device-list events flow only
 * after a successful connect. A join rejected as unverified leaves a companion-level pending
 * request, which the next device-list update resolves, possibly adding its target to a shared
 * blocked set.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build

import com.facebook.react.bridge.ReactApplicationContext

import expo.modules.interfaces.permissions.PermissionsResponseListener
import expo.modules.interfaces.permissions.PermissionsStatus
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import unnamed.ModuleDefinition

import java.util.concurrent.ConcurrentHashMap

class CastModule : Module() {
  private var discovery: LocalNetworkDiscovery? = null
  private var currentDevice: CastController? = null

  /**
   * One shared instance, because setCurrentDevice removes and adds this exact object by reference.
   */
  private val deviceListener =
    object : CastController.Session.Listener {
      override fun onStatus(status: CastStatus) {
        sendEvent(
          "onStatus",
          buildEventPayload(status.deviceId, status.state, status, status.error),
        )
      }

      // The exception carries no device id, so the current controller's id is used and state is
      // set to "ERROR".
      override fun onError(error: Exception) {
        sendEvent(
          "onStatus",
          buildEventPayload(currentDevice?.id, "ERROR", null, error.message),
        )
      }

      override fun onDeviceListUpdate(devices: List<GroupMember>) {
        // Runs before the event, so every list update consumes the pending request, whether it
        // matches or not.
        updateBlockedDevices(devices)
        sendEvent(
          "onDevices",
          mapOf(
            "devices" to devices.map { it.id },
          ),
        )
      }
    }

  override fun definition() =
    ModuleDefinition {
      Name("ValtarioCast")

      Events("onDevices", "onStatus", "onDiscovery")

      AsyncFunction("startDiscovery") {
        requireDiscovery().run()
      }

      AsyncFunction("stopDiscovery") {
        discovery?.stop()
        discovery = null
      }

      AsyncFunction("devices") {
        // With no discovery running, this answers an empty list with null status and error and
        // does not start one.
        val devs = discovery?.discovered ?: emptyList()
        mapOf("devices" to devs.map { it.id }, "status" to discovery?.getStatus(), "error" to discovery?.getError())
      }

      AsyncFunction("discoveryReport") {
        val d = discovery
        // Prefers the running discovery's report and falls back to the last finished one. With
        // neither, an empty map is returned.
        val rep = d?.getActiveDiscoveryReport() ?: d?.getLastDiscoveryReport()
        rep ?: mapOf<String, Any?>()
      }

      AsyncFunction("takeDiagnostics") {
        val d = discovery
        mapOf("active" to d?.getActiveDiscoveryReport(), "last" to d?.popLastDiscoveryReport())
      }

      AsyncFunction("localNetworkAccess") { pr: Promise ->
        requestLocalNetworkPermission(pr, false)
      }

      AsyncFunction("requestLocalNetworkAccess") { pr: Promise ->
        requestLocalNetworkPermission(pr, true)
      }

      AsyncFunction("connect") { deviceIds: List<String>, deepReconnect: Boolean ->
        val devices = deviceIds.mapNotNull { discovery?.get(it) }
        try {
          // The existing controller is reused. A new one becomes current only after join returns,
          // so a throwing join leaves currentDevice unchanged.
          val controller = currentDevice ?: CastController(reactContext)
          controller.join(devices, deepReconnect)
          setCurrentDevice(controller)
          sendEvent(
            "onDevices",
            mapOf(
              "devices" to devices.map { it.id },
            ),
          )
          // The function's result is this payload, whose deviceId is null when no id resolved.
          buildEventPayload(devices.firstOrNull()?.id, "CONNECTED", null, null)
        } catch (e: UnverifiedCastDeviceException) {
          rejectUntrustedCast(e)
        }
      }

      AsyncFunction("join") { deviceId: String, deepReconnect: Boolean, pr: Promise ->
        try {
          // Without a current controller this does nothing and still resolves null.
          currentDevice?.join(listOfNotNull(discovery?.get(deviceId)), deepReconnect)
          pr.resolve(null)
        } catch (e: UnverifiedCastDeviceException) {
          rejectUntrustedCast(e)
        }
      }

      AsyncFunction("leave") { deviceId: String, pr: Promise ->
        currentDevice?.leave(deviceId)
        pr.resolve(null)
      }

      AsyncFunction("session") {
        val dev = currentDevice
        // Session details are returned only in the CONNECTED state. Any other state yields null.
        if (dev != null && dev.state == BaseCastController.State.CONNECTED) {
          val session = dev.session
          mapOf(
            "id" to session?.id,
            "deviceIds" to session?.devices?.map { it.id },
            "status" to session?.status,
          )
        } else {
          null
        }
      }

      AsyncFunction("setVolume") { v: Double ->
        require(v >= 0) { "Volume cannot be negative. (v: $v)" }
      }

      AsyncFunction("disconnect") {
      }

      OnDestroy {
        discovery?.stop()
        currentDevice?.disconnect()
      }
    }

  // Creates the discovery on first use.
  private fun requireDiscovery(): LocalNetworkDiscovery {
    var d = discovery
    if (d == null) {
      d =
        LocalNetworkDiscovery(
          reactContext,
          ::hasLocalNetwork,
          { devices, addedIds, status, err ->
            sendEvent("onDiscovery", mapOf("devices" to devices.map { it.id }, "addedIds" to addedIds, "status" to status, "error" to err))
          },
          { cb ->
            requestLocalNetworkPermission(cb, false)
          },
        )
      discovery = d
    }
    return d
  }

  private val reactContext: ReactApplicationContext
    get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

  /**
   * Below SDK level 37 access always counts as granted. From 37 on it depends on the
   * ACCESS_LOCAL_NETWORK grant.
   */
  private fun hasLocalNetwork(): Boolean =
    Build.VERSION.SDK_INT < 37 ||
      reactContext.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") == PackageManager.PERMISSION_GRANTED

  // Asks for the permission when fromJs is set, otherwise only reads its current state.
  private fun requestLocalNetworkPermission(
    pr: Promise,
    fromJs: Boolean,
  ) {
    if (Build.VERSION.SDK_INT >= 37) {
      val permissions = appContext.permissions
      if (permissions == null) {
        pr.resolve("ask")
      } else {
        val listener =
          PermissionsResponseListener { result ->
            pr.resolve(if (result.values.all { it.status == PermissionsStatus.GRANTED }) "granted" else "denied")
          }
        if (fromJs) {
          permissions.askForPermissions(listener, "android.permission.ACCESS_LOCAL_NETWORK")
        } else {
          permissions.getPermissions(listener, "android.permission.ACCESS_LOCAL_NETWORK")
        }
      }
      return
    }
    pr.resolve("granted")
  }

  private fun rejectUntrustedCast(err: UnverifiedCastDeviceException): Nothing {
    val pending = err.deviceId
    // Without a device id no pending request is recorded, and any earlier one is left as it was.
    if (pending == null) {
      throw CodedException(err.message ?: "")
    }

    // Recorded before throwing, so the next device-list update can match the device id against it.
    pendingRequest = PendingRequest(err.target.id, pending)
    throw CodedException("ERR_CAST_UNTRUSTED", err.message ?: "", null)
  }

  private fun updateBlockedDevices(devices: List<GroupMember>) {
    val pending = pendingRequest
    // For example, with pending target "T" and device "D", an update listing "D" blocks "T", while
    // one without "D" only clears the request.
    if (pending != null && devices.any { it.id == pending.deviceId }) {
      pending.targetId?.let { blockedDeviceIds.add(it) }
    }

    pendingRequest = null
  }

  private fun setCurrentDevice(d: CastController?) {
    val x = deviceListener
    val cur = currentDevice
    // The identity check stops the listener being added twice when connect reuses the same
    // controller.
    if (cur !== d) {
      cur?.listeners?.remove(x)
      currentDevice = d
      d?.listeners?.add(x)
    }
  }

  private fun buildEventPayload(
    deviceId: String?,
    state: String?,
    status: CastStatus?,
    error: String?,
  ): Map<String, Any?> =
    mapOf(
      "deviceId" to deviceId,
      "state" to state,
      "positionMs" to (status?.positionMs ?: 0L).toDouble(),
      "durationMs" to (status?.durationMs ?: 0L).toDouble(),
      "volume" to status?.volume?.toDouble(),
      "error" to error,
      "members" to currentDevice?.devices?.map { it.id },
    )

  companion object {
    // These fields are shared by every module instance, and Volatile makes a write on one thread
    // visible on others.
    @Volatile
    private var pendingRequest: PendingRequest? = null

    private val blockedDeviceIds = ConcurrentHashMap.newKeySet<String>()
  }
}
