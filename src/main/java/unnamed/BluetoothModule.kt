/*
 * Tracks Bluetooth devices that are audio/video or have no class, keeps them in a cache keyed by
 * address, and exposes them to JavaScript as a module. onDeviceFound turns each report into a
 * DeviceRecord. When the entry is new or has changed, it sends an onChange event carrying the
 * whole list. unregisterReceiver drops the receiver and empties the cache. definition registers
 * start, stop, the permitted and devices properties, and the destroy listener with the module
 * builder, each backed by a BluetoothStateHandler or ModuleAction.
 */
package unnamed

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Trace

class BluetoothModule : ModuleBase() {

    /**
     * Keyed by device address; each new report replaces the earlier record for that address.
     */
    @JvmField val deviceCache = LinkedMapHolder<String, DeviceRecord>(0)
    @JvmField var receiver: StateBroadcastReceiver? = null

    /**
     * battery may be null; the level is then read reflectively, and a value outside 0..100 falls
     * back to the cached level.
     */
    fun onDeviceFound(device: BluetoothDevice, battery: Int?) {
        val bluetoothClass = device.bluetoothClass
        val address: String = device.address
        var name = device.name
        var batteryLevel = battery

        val majorClass = bluetoothClass?.majorDeviceClass
        val deviceClass = bluetoothClass?.deviceClass

        // Without a given level, read it through reflection
        if (batteryLevel == null) {
            // Any reflection failure, such as a missing method, an access error or a non-Int
            // result, yields null instead of throwing.
            batteryLevel = try {
                val method = device.javaClass.getMethod("getBatteryLevel")
                method.invoke(device) as? Int
            } catch (e: Throwable) {
                null
            }
        }

        val map = deviceCache.map

        val isHeadphones = majorClass == BluetoothClass.Device.Major.AUDIO_VIDEO
        val isUnclassified = majorClass == null

        // Only AUDIO_VIDEO devices or devices with no class go on; all others return before the
        // cache is read or changed.
        if (!isHeadphones && !isUnclassified) return

        val existing = map[address]

        // A blank reported name keeps the earlier name, or becomes an empty string on a first
        // sighting.
        if (name.isNullOrBlank()) name = existing?.name.orEmpty()

        // Accepts 0..100: for example 150 or -1 becomes null and then takes the cached level,
        // which may also be null.
        if (batteryLevel != null && (batteryLevel < 0 || batteryLevel >= 101)) batteryLevel = null
        if (batteryLevel == null) batteryLevel = existing?.battery

        // car is true only for the hands-free and car-audio classes; other headphones and
        // unclassified devices get false.
        val isCar = deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE ||
                deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO

        map[address] = DeviceRecord (
            id = address,
            name = name,
            battery = batteryLevel,
            car = isCar
        )

        // Compares the new record with the old one through equals, so a repeated identical report
        // sends no event.
        if (existing == null || existing != map[address]) {
            sendDevicesChanged()
        }
    }

    fun sendDevicesChanged() {
        // Sends a snapshot of every cached device, each converted by deviceToMap, not just the
        // device that changed.
        val devices = ListUtils.toList(deviceCache.map.values).map { deviceToMap(it) }
        sendEvent("onChange", MathUtil.mapOf("devices" to devices))
    }

    /**
     * Throws ContextException when no current context exists, rather than returning null.
     */
    fun requireAppContext(): Context {
        return appContext.contextHolder.currentContext()?.applicationContext
            ?: throw ContextException(26)
    }

    /**
     * With silent true the cache is cleared without notice; otherwise onChange fires only if the
     * cache held devices, so clearing an empty cache emits nothing.
     */
    fun unregisterReceiver(silent: Boolean) {
        val recv = receiver
        if (recv != null) {
            try {
                // Exceptions here, such as unregistering a receiver that was never registered, are
                // swallowed so the receiver field and the cache are still reset.
                appContext.contextHolder.currentContext()?.applicationContext?.unregisterReceiver(recv)
            } catch (e: Exception) {}
        }
        receiver = null
        val map = deviceCache
        if (silent) {
            map.map.clear()
        } else {
            val devices = map.map.values
            val isEmpty = ListUtils.toList(devices).isEmpty()
            if (!isEmpty) {
                map.map.clear()
                sendDevicesChanged()
            }
        }
    }

    override fun definition(): ModuleDefinition {
        val build: ModuleDefinition
        // Opens a trace section that the finally block closes even if building throws.
        Tracing.beginModuleSection(".ModuleDefinition", "[ExpoModulesCore] ", BluetoothModule::class.java)
        try {
            val q = ModuleBuilder(this, false)
            val functions = q.functions
            val properties = q.properties
            q.name = "ValtarioBluetooth"

            q.events("onChange")

            // Both properties use the return type for Any; the first lookup stores it, so the
            // second finds the cached entry.
            val typeCache = ReturnTypeCache.types
            var permittedType = typeCache[Any::class.java]
            if (permittedType == null) {
                permittedType = ReturnType(TypeLookup.find(Any::class.java) ?: TypeLookup.create(Any::class.java, null))
                typeCache[Any::class.java] = permittedType
            }
            properties["permitted"] = ModuleProperty("permitted", emptyArray(), permittedType, BluetoothStateHandler(this, 2))

            val start = SyncFunction("start", emptyArray(), BluetoothStateHandler(this, 0), 1)
            functions["start"] = start
            // start and stop are both queued on the main thread.
            start.queue = MethodThread.MAIN
            val stop = SyncFunction("stop", emptyArray(), BluetoothStateHandler(this, 1), 1)
            functions["stop"] = stop
            stop.queue = MethodThread.MAIN

            var devicesType = typeCache[Any::class.java]
            if (devicesType == null) {
                devicesType = ReturnType(TypeLookup.find(Any::class.java) ?: TypeLookup.create(Any::class.java, null))
                typeCache[Any::class.java] = devicesType
            }
            properties["devices"] = ModuleProperty("devices", emptyArray(), devicesType, BluetoothStateHandler(this, 3))

            q.eventListeners[EventName.MODULE_DESTROY] =
                ModuleEventListener(EventName.MODULE_DESTROY, ModuleAction(4, this))

            build = q.build()
        } finally {
            Trace.endSection()
        }
        return build
    }

    companion object {
        @JvmStatic
        fun deviceToMap(record: DeviceRecord): Map<String, Any?> {
            return MapBuilder.mapOf(
                "id" to record.id,
                "name" to record.name,
                "battery" to record.battery,
                "car" to record.car
            )
        }
    }
}
