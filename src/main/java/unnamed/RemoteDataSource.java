package unnamed;

import android.media.MediaDataSource;

/** The platform retriever's view of a remote (SMB/SFTP) file that a ClientReader reads. */
public final class RemoteDataSource extends MediaDataSource {
    public final ClientReader reader;

    public RemoteDataSource(ClientReader reader) {
        this.reader = reader;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        return position >= reader.file.size() ? -1 : reader.file.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() {
        return reader.file.size();
    }

    @Override
    public void close() {
    }
}
