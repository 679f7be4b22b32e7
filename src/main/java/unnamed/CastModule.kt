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
  @JvmField var discovery: LocalNetworkDiscovery? = null
  @JvmField var currentDevice: CastController? = null

  /**
   * One shared instance, because setCurrentDevice removes and adds this exact object by reference.
   */
  private val deviceListener = EventSink2(0, this)

  // The controller's listener bodies (EventSink2 kind 0 calls them).
  fun onStatus(status: CastStatus) {
    sendEvent(
      "onStatus",
      buildEventPayload(currentDevice?.target?.deviceId, status.state.name, status, status.error),
    )
  }

  // The exception carries no device id, so the current controller's id is used and state is
  // set to "ERROR".
  fun onError(error: Exception) {
    sendEvent(
      "onStatus",
      buildEventPayload(currentDevice?.target?.deviceId, "ERROR", null, error.message),
    )
  }

  fun onDeviceListUpdate(devices: List<CastDevice>) {
    // Runs before the event, so every list update consumes the pending request, whether it
    // matches or not.
    updateBlockedDevices(devices)
    sendEvent(
      "onDevices",
      mapOf(
        "devices" to devices.map { it.deviceId },
      ),
    )
  }

  override fun definition() =
    ModuleDefinition {
      Name("ValtarioCast")

      Events("onDevices", "onStatus", "onDiscovery")

      AsyncFunction("startDiscovery") { CastCommandFunction(this@CastModule, 3).invoke(arrayOf<Any?>()) }

      AsyncFunction("stopDiscovery") { CastCommandFunction(this@CastModule, 4).invoke(arrayOf<Any?>()) }

      AsyncFunction("devices") { CastCommandFunction(this@CastModule, 5).invoke(arrayOf<Any?>()) }

      AsyncFunction("discoveryReport") { CastCommandFunction(this@CastModule, 6).invoke(arrayOf<Any?>()) }

      AsyncFunction("takeDiagnostics") { CastCommandFunction(this@CastModule, 7).invoke(arrayOf<Any?>()) }

      AsyncFunction("localNetworkAccess") { pr: Promise -> CastCommandFunction(this@CastModule, 0).invoke(arrayOf<Any?>(pr)) }

      AsyncFunction("requestLocalNetworkAccess") { pr: Promise -> CastCommandFunction(this@CastModule, 1).invoke(arrayOf<Any?>(pr)) }

      AsyncFunction("connect") { deviceIds: List<String>, deepReconnect: Boolean ->
        CastCommandFunction(this@CastModule, 2).invoke(arrayOf<Any?>(deviceIds, deepReconnect))
      }

      AsyncFunction("join") { deviceId: String, deepReconnect: Boolean, pr: Promise ->
        CastJoinHandler(this@CastModule, 2).invoke(arrayOf<Any?>(deviceId, deepReconnect), pr)
      }

      AsyncFunction("leave") { deviceId: String, pr: Promise -> CastJoinHandler(this@CastModule, 3).invoke(arrayOf<Any?>(deviceId), pr) }

      AsyncFunction("session") { CastCommandFunction(this@CastModule, 8).invoke(arrayOf<Any?>()) }

      AsyncFunction("setVolume") { v: Double ->
        require(v >= 0) { "Volume cannot be negative. (v: $v)" }
        CastController.instance?.let { CastController.runOnDispatch(it, PlayerSetter(v.toFloat(), 0)) }
      }

      AsyncFunction("disconnect") {
        CastController.instance?.stop(null)
      }

      OnDestroy {
        discovery?.stopDiscovery()
        currentDevice?.closeAsync(null)
      }
    }

  // Creates the discovery on first use.
  fun requireDiscovery(): LocalNetworkDiscovery {
    var d = discovery
    if (d == null) {
      d =
        LocalNetworkDiscovery(
          reactContext,
          ::hasLocalNetwork,
          { status -> sendEvent("onDiscovery", mapOf("status" to status)) },
          { devices -> sendEvent("onDiscovery", mapOf("devices" to (devices as List<*>).map { (it as CastDevice).toMap() })) },
        )
      discovery = d
    }
    return d
  }

  val reactContext: ReactApplicationContext
    get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

  /**
   * Below SDK level 37 access always counts as granted. From 37 on it depends on the
   * ACCESS_LOCAL_NETWORK grant.
   */
  fun hasLocalNetwork(): Boolean =
    Build.VERSION.SDK_INT < 37 ||
      reactContext.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") == PackageManager.PERMISSION_GRANTED

  // Asks for the permission when fromJs is set, otherwise only reads its current state.
  fun requestLocalNetworkPermission(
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

  fun rejectUntrustedCast(err: UnverifiedCastDeviceException): Nothing {
    val pending = err.reason
    // Without a device id no pending request is recorded, and any earlier one is left as it was.
    if (pending == null) {
      throw ContextException(err.message ?: "")
    }

    // Recorded before throwing, so the next device-list update can match the device id against it.
    pendingRequest = PendingRequest(err.device.deviceId, pending)
    throw CodedException("ERR_CAST_UNTRUSTED", err.message ?: "", null)
  }

  fun updateBlockedDevices(devices: List<CastDevice>) {
    val pending = pendingRequest
    // For example, with pending target "T" and device "D", an update listing "D" blocks "T", while
    // one without "D" only clears the request.
    if (pending != null && devices.any { it.deviceId == pending.deviceId }) {
      pending.targetId?.let { blockedDeviceIds.add(it) }
    }

    pendingRequest = null
  }

  fun setCurrentDevice(d: CastController?) {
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

  fun buildEventPayload(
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
      "members" to currentDevice?.members?.map { (it as CastDevice).deviceId },
    )

  companion object {
    // These fields are shared by every module instance, and Volatile makes a write on one thread
    // visible on others.
    @JvmField @Volatile
    var pendingRequest: PendingRequest? = null

    @JvmField
    val blockedDeviceIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet<String>()
  }
}
