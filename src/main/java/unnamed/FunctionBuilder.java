/*
 * Builds a function descriptor in two steps: create fixes the owner, name, kind and source, and
 * initialize later fills in the receivers, parameter lists, return type, modality and visibility.
 */
package unnamed;

import java.util.List;

/** A Kotlin function descriptor made in code: created with its owner and name, then initialized. */
public final class FunctionBuilder {
    public final ClassOwner owner;
    public final Identifier name;
    public final int kind;
    public final SourceElement source;
    /**
     * Null until initialize runs, and set only by it.
     */
    public ReceiverParameter extensionReceiver;
    public ReceiverParameter dispatchReceiver;
    public List contextReceivers;
    public List typeParameters;
    public List valueParameters;
    public BaseType returnType;
    public MemberModality modality;
    public Visibility visibility;

    private FunctionBuilder(ClassOwner owner, Identifier name, int kind, SourceElement source) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
        this.source = source;
    }

    public static FunctionBuilder create(ClassOwner owner, Identifier name, int kind, SourceElement source) {
        return new FunctionBuilder(owner, name, kind, source);
    }

    /**
     * Stores each argument as given, with no checks, and overwrites all eight fields if called
     * again; the lists are kept by reference, so later changes to them show here.
     */
    public void initialize(ReceiverParameter extensionReceiver, ReceiverParameter dispatchReceiver, List contextReceivers,
            List typeParameters, List valueParameters, BaseType returnType, MemberModality modality, Visibility visibility) {
        this.extensionReceiver = extensionReceiver;
        this.dispatchReceiver = dispatchReceiver;
        this.contextReceivers = contextReceivers;
        this.typeParameters = typeParameters;
        this.valueParameters = valueParameters;
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
    }
}
