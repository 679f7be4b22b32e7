package unnamed;

/** The item a SourceHolder holds; no caller uses a member of it. */
public interface SourceItem {
}
