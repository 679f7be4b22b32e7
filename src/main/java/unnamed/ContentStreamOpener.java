// Opens a content:// URI that CastServer serves, at a byte offset (the caller closes the stream).
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function1;

public final class ContentStreamOpener implements Function1<Long, InputStream> {
    public final CastServer server;
    public final Uri uri;
    public final String uriString;

    public ContentStreamOpener(CastServer server, Uri uri, String uriString) {
        this.server = server;
        this.uri = uri;
        this.uriString = uriString;
    }

    @Override
    public InputStream invoke(Long offset) {
        try {
            InputStream in = ((Context) server.owner).getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException(uriString);
            }
            long left = offset;
            while (left > 0) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    // skip may stop early; a read tells the end of the stream from a pause
                    if (in.read() < 0) {
                        break;
                    }
                    skipped = 1;
                }
                left -= skipped;
            }
            return in;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
