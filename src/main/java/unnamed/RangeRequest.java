// What a request's Range header asks of content of known length: all of it, one byte range, or nothing it can have.
package unnamed;

public abstract class RangeRequest {
}
