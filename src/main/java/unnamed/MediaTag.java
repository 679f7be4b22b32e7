// The media item a sink's audio belongs to.
package unnamed;

public class MediaTag {
    public final Object id;

    public MediaTag(Object id) {
        this.id = id;
    }
}
