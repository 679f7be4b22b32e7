package unnamed;

/** A group member stops playing (pauses). */
public final class DeviceUpdateEnd implements DeviceUpdate {
}
