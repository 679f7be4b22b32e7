package unnamed;

import java.util.UUID;

/** Makes what a fresh log starts from: kind 0, a new random epoch. */
public final class DefaultLogFactory implements Thunk {
    public final int kind;

    public DefaultLogFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return UUID.randomUUID().toString();
    }
}
