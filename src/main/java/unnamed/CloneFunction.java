/*
 * Supplies a class's function scope with a single synthesized candidate named clone, built on the
 * owning class and returned as a one-element list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

public final class CloneFunction extends FunctionsScope {
    public static final Identifier CLONE_NAME = Identifier.identifier("clone");

    public CloneFunction(StorageManager storageManager, ClassOwner owner) {
        super(storageManager, owner);
    }

    @Override
    public final List createCloneCandidates() {
        SourceElement source = Sources.NONE;
        final ClassOwner classDescriptor = this.owner;
        final FunctionBuilder cloneFunction = FunctionBuilder.create(classDescriptor, CLONE_NAME, 1, source);
        ReceiverParameter receiver = classDescriptor.thisReceiver();
        BaseType returnType = TypeLookup.builtInsOf(classDescriptor).baseType();
        MemberModality modality = MemberModality.OPEN;
        Visibility visibility = VisibilityDefaults.DEFAULT;
        EmptyList empty = EmptyList.INSTANCE;
        // The first argument is null, and three empty lists fill the list slots; the owner's
        // this-receiver, the built-ins base type as return type, open modality and default
        // visibility complete the function.
        cloneFunction.initialize(null, receiver, empty,
                empty, empty, returnType, modality, visibility);
        return ListUtils.listOf(cloneFunction);
    }
}
