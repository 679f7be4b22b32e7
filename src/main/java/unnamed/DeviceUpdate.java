package unnamed;

/** An update a speaker group sends one member: seek to a value, restart, or end. */
public interface DeviceUpdate {
}
