// A result a connected service sends back (SwitchedRunnable case 17 hands it to the connector's callbacks): what it answers and its value.
package unnamed;

public final class ResultMessage {
    public final int what;
    public final Object value;

    public ResultMessage(int what, Object value) {
        this.what = what;
        this.value = value;
    }
}
