package unnamed;

/** Where a scope lookup comes from (Kotlin's lookup location), for lookup tracking. */
public interface LookupSite {
}
