/*
 * Value object for a remote media source, identified by a URL and request headers. Both must be
 * non-null, and equality, hashing and the text form all use exactly these two fields.
 */
package unnamed;

import java.util.Map;

public final class RemoteDescriptor extends MediaSource {

	public final Map headers;

	public final String url;

	@Override
	public final boolean equals(Object anyObject) {
		if (this == anyObject) {
			return true;
		} else if (!(anyObject instanceof RemoteDescriptor)) {
			return false;
		} else {
			RemoteDescriptor remoteDescriptor = (RemoteDescriptor) anyObject;
			return Assertions.areEqual(url, remoteDescriptor.url) && Assertions.areEqual(headers, remoteDescriptor.headers);
		}
	}

	@Override
	public final int hashCode() {
		// Example: a url hash of 2 and a headers hash of 5 give 2 * 31 + 5 = 67.
		return headers.hashCode() + url.hashCode() * 31;
	}

	@Override
	public final String toString() {
		String urlInner = url;
		Map headersInner = headers;
		return "Remote(url=" + urlInner + ", headers=" + headersInner + ")";
	}

	public RemoteDescriptor(String url, Map headers)
	{
		super();
		url.getClass();
		headers.getClass();
		this.url = url;
		this.headers = headers;
	}
}
