package unnamed;

/** The reply for one id; kind 3 is the reply to a connect request. */
public final class IdCallback {
    public final String id;
    public final int kind;

    public IdCallback(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }
}
