/*
 * Declares an interface with no implementation in view, covering index and range setup, value
 * searches, buffer reads and writes, quad drawing, timestamp queueing and flag, mode and limit
 * setters; nothing here fixes their behavior or call order.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferSink {
	void setPosition(int index, int position);
	void setRange(int start, int end);
	int findIndex(int from, int to, int value);
	void reset();
	Object getState();
	Object getBuffer();
	void flush();
	void queueTimestamp(long timestamp, long offset, int flags);
	void setMode(int mode);

	boolean isReady();
	Object getOwner();

	void drawQuad(int index, int left, int top, int right, int bottom);
	void writeBuffer(ByteBuffer buffer, int offset);
	void setLimit(int limit);
	int getCount();
	void setFlags(int flags);

	void readBuffer(ByteBuffer buffer, int offset);
	int indexOf(int value, int fromIndex);
}
