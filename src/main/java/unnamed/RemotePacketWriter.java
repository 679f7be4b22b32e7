package unnamed;

/** Writes a pairing device's packets through the remote side. */
public class RemotePacketWriter {
}
