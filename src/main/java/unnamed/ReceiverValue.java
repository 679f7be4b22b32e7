package unnamed;

/** A receiver (this, an extension or context receiver) of a Kotlin declaration, with its type. */
public abstract class ReceiverValue {
    public final TypeRef type;

    public ReceiverValue(TypeRef type) {
        this.type = type;
    }

    public TypeRef getType() {
        return this.type;
    }
}
