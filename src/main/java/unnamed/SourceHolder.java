package unnamed;

/**
 * Holds exactly one SourceItem, fixed at construction, exposed as a SourceBase.
 */
public final class SourceHolder extends SourceBase {
	public final SourceItem item;

	public SourceHolder(SourceItem item) {
		this.item = item;
	}

	// Fresco's disk-caches store (read by ProviderFactory): lazies of the main and the small-image
	// file caches (Provider) and of the dynamic ones by name (a Map); it holds no item.
	public kotlin.Lazy primary;
	public kotlin.Lazy secondary;
	public kotlin.Lazy byName;

	public SourceHolder(kotlin.Lazy primary, kotlin.Lazy secondary, kotlin.Lazy byName) {
		this.item = null;
		this.primary = primary;
		this.secondary = secondary;
		this.byName = byName;
	}
}
