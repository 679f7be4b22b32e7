// A question about a book's listening (MultiActionHandler's kind 5): the id of the book asked about.
package unnamed;

public final class MediaRequest {
    public final String mediaId;

    public MediaRequest(String mediaId) {
        this.mediaId = mediaId;
    }
}
