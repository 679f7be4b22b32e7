package unnamed;

import java.util.Collection;
import java.util.List;

/** A Kotlin function or property as kotlin-reflect's symbols describe it. */
public interface CallableSymbol extends DeclarationSymbol, CallableDecl {
    Object accept(SymbolVisitor visitor, Object data);

    AnnotationSet getAnnotations();

    AccessLevel getVisibility();

    InheritanceMode getInheritanceMode();

    boolean isExpect();

    boolean isActual();

    boolean isExternal();

    /** How the member came to be, as CallableMemberKind's ordinal + 1 (0 stands for none). */
    int getKind();

    boolean isSynthesized();

    /** The members this one overrides. */
    Collection getOverriddenSymbols();

    void setOverriddenSymbols(Collection overriddenSymbols);

    ReceiverParameter getDispatchReceiver();

    ReceiverParameter getExtensionReceiver();

    List getContextReceivers();

    List getTypeParameters();

    List getValueParameters();

    TypeRef getReturnType();

    SourceElement getSource();

    /** A value kept beside the description under the key, or null. */
    Object getUserData(UserDataKey key);

    /** The declaration this one was copied or substituted from; itself when it is one. */
    CallableSymbol getOriginal();

    /** A copy held by the owner, with the given modality and visibility. */
    CallableSymbol copy(DeclarationSymbol owner, InheritanceMode mode, AccessLevel visibility);

    /** The member with its types substituted, or null when they can't be. */
    CallableSymbol substitute(Substitutor substitutor);
}
