/*
 * Single-method predicate over a ProgressInfo and RequestMetadata pair.
 */
package unnamed;

public interface RequestFilter {
    boolean accepts(ProgressInfo requestInfo, RequestMetadata progressInfo);
}
