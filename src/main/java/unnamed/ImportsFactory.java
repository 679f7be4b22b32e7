package unnamed;

/** Gives the type of an array argument in a module; kind 0 is the type of ReplaceWith's imports. */
public final class ImportsFactory {
    public final ModuleRef module;
    public final int kind;

    public ImportsFactory(ModuleRef module, int kind) {
        this.module = module;
        this.kind = kind;
    }
}
