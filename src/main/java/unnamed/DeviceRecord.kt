package unnamed

/** A connected Bluetooth audio device as ValtarioBluetooth reports it; equal records are the same report. */
data class DeviceRecord(val id: String, val name: String, val battery: Int?, val car: Boolean)
