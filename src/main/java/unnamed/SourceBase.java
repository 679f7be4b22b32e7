package unnamed;

/** The base that SourceHolder exposes its one SourceItem as; no caller uses a member of it. */
public abstract class SourceBase {
}
