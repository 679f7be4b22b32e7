package unnamed;

/** Writes a pairing device's packets on this device. */
public class LocalPacketWriter {
}
