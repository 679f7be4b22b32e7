package unnamed;

/** Bytes read by position, as a remote file offers them. */
public interface RandomAccessSource {
	long size();

	/** Reads up to length bytes at position into buffer from offset; returns how many were read. */
	int readAt(long position, byte[] buffer, int offset, int length);
}
