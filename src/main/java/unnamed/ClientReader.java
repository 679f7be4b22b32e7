package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads a remote (SMB/SFTP) file by position for the tag parsers: exactly the bytes asked for. */
public final class ClientReader {
    public final RemoteFile file;

    public ClientReader(RemoteFile file) {
        this.file = file;
    }

    /** The length bytes at offset; a file that ends before them fails the read. */
    public byte[] read(long offset, int length) {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = file.readAt(offset + read, bytes, read, length - read);
            if (n <= 0) throw new UncheckedIOException(new IOException("The file ends before " + (offset + length)));
            read += n;
        }
        return bytes;
    }
}
