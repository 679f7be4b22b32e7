package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.Regex;

/** A book's download job as job.json holds it: the book, its files and cover, rules, request headers, location and revision. */
public final class DownloadRequest {
    /** A book id, used as the job's and the book's folder name. */
    public static final Regex PATTERN = new Regex("[A-Za-z0-9_-][A-Za-z0-9._-]*");

    public final String bookId;
    public final String title;
    public final List<BookFile> files;
    public final BookFile cover;
    public final DownloadFlags rules;
    public final Map<String, String> headers;
    public final String location;
    public final String revision;
    public final boolean localNetwork;

    public DownloadRequest(String bookId, String title, List<BookFile> files, BookFile cover, DownloadFlags rules,
            Map<String, String> headers, String location, String revision, boolean localNetwork) {
        this.bookId = bookId;
        this.title = title;
        this.files = files;
        this.cover = cover;
        this.rules = rules;
        this.headers = headers;
        this.location = location;
        this.revision = revision;
        this.localNetwork = localNetwork;
    }

    /**
     * The data class's copy with a default mask over (bookId, title, files, cover, rules, headers,
     * location, revision, localNetwork): a set bit keeps the request's value; a clear bit takes
     * rules, location or revision as given, and the headers' clear bit drops the headers.
     */
    public static DownloadRequest copy(DownloadRequest request, DownloadFlags rules, String location, String revision, int mask) {
        return new DownloadRequest(request.bookId, request.title, request.files, request.cover,
            (mask & 16) != 0 ? request.rules : rules,
            (mask & 32) != 0 ? request.headers : MapsKt.emptyMap(),
            (mask & 64) != 0 ? request.location : location,
            (mask & 128) != 0 ? request.revision : revision,
            request.localNetwork);
    }
}
