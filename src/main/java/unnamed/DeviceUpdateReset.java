package unnamed;

/** A group member goes back to the start. */
public final class DeviceUpdateReset implements DeviceUpdate {
}
