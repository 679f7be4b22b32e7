package unnamed;

/** Reads the download job that the screens hand to saveDownload: the job.json form (location and revision are set on saving). */
public final class RequestParser {

    private RequestParser() {
    }

    public static DownloadRequest parse(String json) {
        return BookJson.parseJob(json);
    }
}
