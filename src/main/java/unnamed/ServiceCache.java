package unnamed;

/** The UPnP device last looked up, as DownloadHelper.upnpDevice keeps it (nothing reads it yet). */
public final class ServiceCache {
}
