/*
 * Maps the outcome of fetching a recent media item for one session. Kind 0 treats the input as a
 * Throwable, logs it and returns an error PlaybackResult, while any other kind builds a result
 * from a MediaItemResult. reduce ignores its int argument and resolves the request against the
 * same session.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class RecentMediaItemMapper implements ResultMapper, Reducer {

	public final int kind;
	public final MediaSessionCore session;

	@Override
	public final Object apply(Object o) {
		switch (kind)
		{
		case 0:
			Logger.error("MediaSessionImpl", "Failed fetching recent media item at boot time.", (Throwable) o);
			return new PlaybackResult(-1, SystemClock.elapsedRealtime(), session, new PlaybackError("no error message provided", -1, Bundle.EMPTY), null, 4);
		default:
			return SessionHelper.build(session, (MediaItemResult) o);
		}
	}


	@Override
	public final Object reduce(SessionHelper SH, RequestInfo RI, int unused) {
		return SH.resolve(RI, session);
	}

	public RecentMediaItemMapper(MediaSessionCore MSI, int n)
	{
		super();
		kind = n;
		session = MSI;
	}
}
