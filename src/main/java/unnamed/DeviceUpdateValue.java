package unnamed;

/** A group member moves to the position value (ms). */
public final class DeviceUpdateValue implements DeviceUpdate {
    public final long value;

    public DeviceUpdateValue(long value) {
        this.value = value;
    }
}
