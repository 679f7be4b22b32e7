package unnamed;

/** An enum class's static, read-only entries property (EnumEntries of its type), which it has without declaring it. */
public final class EnumEntriesProperty implements PropertyDecl {
    public final ContainerSource enumClass;

    public EnumEntriesProperty(ContainerSource enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public Identifier getName() {
        return Identifier.identifier("entries");
    }

    @Override
    public boolean isVar() {
        return false;
    }

    @Override
    public TypeRef getType() {
        return enumClass.getEnumEntriesType();
    }

    /** Static: no instance receives it. */
    @Override
    public ReceiverParameter getDispatchReceiver() {
        return null;
    }

    @Override
    public ReceiverParameter getExtensionReceiver() {
        return null;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return enumClass;
    }
}
