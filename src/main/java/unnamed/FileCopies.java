package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** Copies a stream into a file through its SHA-256 hash. */
public final class FileCopies {

    private FileCopies() {
    }

    /**
     * Writes the stream to a temporary file beside destFile, then renames it into place, so a
     * failed copy leaves no partial file. Returns the SHA-256 of the bytes; with an expected hash
     * that differs, nothing is written and an IOException is thrown.
     */
    public static byte[] copyToFile(InputStream stream, File destFile, byte[] expectedHash) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        File tmp = new File(destFile.getPath() + ".tmp");
        try (InputStream in = new DigestInputStream(stream, digest); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        byte[] hash = digest.digest();
        if (expectedHash != null && !Arrays.equals(hash, expectedHash)) {
            tmp.delete();
            throw new IOException("SHA-256 of the copy of " + destFile.getName() + " did not match the expected hash");
        }
        if (!tmp.renameTo(destFile)) {
            tmp.delete();
            throw new IOException("Could not move the copy into " + destFile.getAbsolutePath());
        }
        return hash;
    }
}
