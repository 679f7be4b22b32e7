package unnamed;

/** A header subview's hold on its header configuration. */
public final class HeaderHolder {
    public final HeaderConfig config;

    public HeaderHolder(HeaderConfig config) {
        this.config = config;
    }
}
