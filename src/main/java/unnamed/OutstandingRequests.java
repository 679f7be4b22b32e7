package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The SMB2 requests sent and not yet answered, by message id. */
public final class OutstandingRequests extends ConcurrentHashMap<Long, SmbRequest> {
}
