package unnamed;

/** Helpers over kotlin-reflect's symbols. */
public final class DescriptorHelpers {
    private DescriptorHelpers() {
    }

    /** The callable's name. */
    public static Identifier nameOf(CallableSymbol symbol) {
        return symbol.getName();
    }
}
