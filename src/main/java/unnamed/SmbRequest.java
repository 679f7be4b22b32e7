package unnamed;

import java.util.Date;

/** An SMB2 request waiting for its reply. */
public final class SmbRequest {
	public final Date sentAt = new Date();
	/** Set when the server answers STATUS_PENDING; the final reply comes under it. */
	public long asyncId;
}
