package unnamed;

import java.io.IOException;

/** An HTTP/2 stream that a connection listener acts on. */
public interface ActionTarget {
	/** Closes the stream with the HTTP/2 error code (8: CANCEL), telling the peer; cause may be null. */
	void send(int errorCode, IOException cause);
}
