package unnamed;

/**
 * Holds exactly one SourceItem, fixed at construction, exposed as a SourceBase.
 */
public final class SourceHolder extends SourceBase {
	public final SourceItem item;

	public SourceHolder(SourceItem item) {
		this.item = item;
	}
}
