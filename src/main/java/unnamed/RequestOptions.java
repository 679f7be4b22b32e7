/*
 * Mutable holder of an optional priority, label and timeout, plus an offset and a length.
 */
package unnamed;

public final class RequestOptions {
    public Integer priority;
    public int offset;
    public int length;
    public String label;
    public Integer timeout;
}
