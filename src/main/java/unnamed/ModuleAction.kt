package unnamed

/** A module's lifecycle hook body, chosen by [action]: 4 stops ValtarioBluetooth silently. */
class ModuleAction(private val action: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (action) {
            4 -> (target as BluetoothModule).unregisterReceiver(true)
        }
    }
}
