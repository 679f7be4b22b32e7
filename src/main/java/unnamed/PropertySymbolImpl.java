/*
 * Describes one Kotlin property built in code. create fixes its owner, modality, visibility,
 * mutability, name, kind and source; setTypes then supplies its type, type parameters and
 * receivers, and until then the type is null. Accessors, fields, initializer and flags are public
 * fields set directly. copyWith and substitute both build their result through the private copy,
 * which carries the settable parts over to a new symbol. copyWith makes the copy its own original,
 * while substitute links the copy back to the first property, and getOriginal follows those links.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A Kotlin property description made in code: created with its owner, flags and name, then given its types. */
public final class PropertySymbolImpl implements PropertySymbol {
    public final ContainerSymbol container;
    public final InheritanceMode mode;
    public final AccessLevel visibility;
    public final boolean mutable;
    public final Identifier name;
    public final int kind;
    public final SourceElement source;
    /** The property this one was substituted from, or null when it is its own original. */
    public final PropertySymbol original;
    /**
     * Final and always the empty set, so copies get the same one without copy having to pass it.
     */
    public final AnnotationSet annotations = AnnotationSet.EMPTY;
    /**
     * Null until setTypes is called; getType, getReturnType and substitute all read it.
     */
    public TypeRef type;
    /**
     * The list fields start empty rather than null, so a symbol whose setTypes was never called
     * still returns empty lists.
     */
    public List typeParameters = Collections.emptyList();
    public ReceiverParameter dispatchReceiver;
    public ReceiverParameter extensionReceiver;
    public List contextReceivers = Collections.emptyList();
    /**
     * Copies receive this same collection object; setOverriddenSymbols swaps in a new collection
     * rather than changing this one.
     */
    public Collection overriddenSymbols = Collections.emptyList();
    public FieldSymbol backingField;
    public FieldSymbol delegateField;
    public GetterSymbol getter;
    public SetterSymbol setter;
    public InitializerValue initializer;
    public boolean lateInit;
    public boolean constant;
    public boolean expect;
    public boolean external;
    public boolean actual;
    public boolean delegated;

    private PropertySymbolImpl(ContainerSymbol container, InheritanceMode mode, AccessLevel visibility, boolean mutable,
            Identifier name, int kind, SourceElement source, PropertySymbol original) {
        this.container = container;
        this.mode = mode;
        this.visibility = visibility;
        this.mutable = mutable;
        this.name = name;
        this.kind = kind;
        this.source = source;
        this.original = original;
    }

    /** A property of the container; mutable makes it a var; kind is CallableMemberKind's ordinal + 1. */
    public static PropertySymbolImpl create(ContainerSymbol container, InheritanceMode mode, AccessLevel visibility,
            boolean mutable, Identifier name, int kind, SourceElement source) {
        // A new property has no original, so getOriginal returns the property itself.
        return new PropertySymbolImpl(container, mode, visibility, mutable, name, kind, source, null);
    }

    /**
     * Each argument replaces its field as given, null included; copy also calls this on every new
     * symbol.
     */
    public void setTypes(TypeRef type, List typeParameters, ReceiverParameter dispatchReceiver,
            ReceiverParameter extensionReceiver, List contextReceivers) {
        this.type = type;
        this.typeParameters = typeParameters;
        this.dispatchReceiver = dispatchReceiver;
        this.extensionReceiver = extensionReceiver;
        this.contextReceivers = contextReceivers;
    }

    /** A copy with the owner (which must be a container), modality and visibility; the copy is its own original. */
    public PropertySymbolImpl copyWith(DeclarationSymbol owner, InheritanceMode mode, AccessLevel visibility) {
        // The cast throws ClassCastException when owner is not a ContainerSymbol; the current type
        // is kept, and a null original makes the copy its own original.
        return copy((ContainerSymbol) owner, mode, visibility, type, null);
    }

    @Override
    public PropertySymbolImpl copy(DeclarationSymbol owner, InheritanceMode mode, AccessLevel visibility) {
        // Delegates so that both entry points go through the same cast.
        return copyWith(owner, mode, visibility);
    }

    /** The property with its type substituted (read as an out position), or null when the type can't be. */
    @Override
    public PropertySymbol substitute(Substitutor substitutor) {
        TypeRef substituted = substitutor.substitute(type, ProjectionKind.OUT_VARIANCE);
        if (substituted == null) {
            return null;
        }
        // Only the type changes. The copy stores getOriginal() rather than this, so repeated
        // substitutions all point straight at the first property.
        return copy(container, mode, visibility, substituted, getOriginal());
    }

    private PropertySymbolImpl copy(ContainerSymbol owner, InheritanceMode mode, AccessLevel visibility, TypeRef type,
            PropertySymbol original) {
        // mutable, name, kind and source always come from this symbol; only owner, modality,
        // visibility, type and original can differ.
        PropertySymbolImpl copy = new PropertySymbolImpl(owner, mode, visibility, mutable, name, kind, source, original);
        // The type parameter, receiver and context receiver lists are passed as the same objects,
        // so the copy and this symbol share them.
        copy.setTypes(type, typeParameters, dispatchReceiver, extensionReceiver, contextReceivers);
        // The remaining parts are carried over field by field as the same references.
        copy.overriddenSymbols = overriddenSymbols;
        copy.backingField = backingField;
        copy.delegateField = delegateField;
        copy.initializer = initializer;
        copy.lateInit = lateInit;
        copy.constant = constant;
        copy.expect = expect;
        copy.external = external;
        copy.actual = actual;
        copy.delegated = delegated;
        return copy;
    }

    @Override
    public Object accept(SymbolVisitor visitor, Object data) {
        return visitor.visitProperty(this, data);
    }

    @Override
    public PropertySymbol getOriginal() {
        // A symbol made by create returns itself. One substituted from it returns that symbol, and
        // so does a substitution of the substitution, because its original already is the root.
        return original == null ? this : original.getOriginal();
    }

    @Override
    public ArrayList getAccessors() {
        // Holds neither, one or both accessors, getter first; the list is new on each call, so
        // changing it does not touch this symbol.
        ArrayList accessors = new ArrayList(2);
        if (getter != null) {
            accessors.add(getter);
        }
        if (setter != null) {
            accessors.add(setter);
        }
        return accessors;
    }

    @Override
    public boolean isSynthesized() {
        // kind is stored one above CallableMemberKind's ordinal, so the comparison adds one; a
        // kind of 0 matches no constant.
        return kind == CallableMemberKind.SYNTHESIZED.ordinal() + 1;
    }

    /** Properties keep no user data. */
    @Override
    public Object getUserData(UserDataKey key) {
        return null;
    }

    /** A property takes no value parameters. */
    @Override
    public List getValueParameters() {
        return Collections.emptyList();
    }

    @Override
    public TypeRef getReturnType() {
        // The return type and the type are the same field, so the two getters always agree.
        return type;
    }

    @Override
    public TypeRef getType() {
        return type;
    }

    @Override
    public Identifier getName() {
        return name;
    }

    @Override
    public ContainerSymbol getContainingSymbol() {
        return container;
    }

    @Override
    public AnnotationSet getAnnotations() {
        return annotations;
    }

    @Override
    public AccessLevel getVisibility() {
        return visibility;
    }

    @Override
    public InheritanceMode getInheritanceMode() {
        return mode;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public SourceElement getSource() {
        return source;
    }

    @Override
    public Collection getOverriddenSymbols() {
        return overriddenSymbols;
    }

    @Override
    public void setOverriddenSymbols(Collection overriddenSymbols) {
        // Changes only this symbol; copies made earlier keep the collection they were given.
        this.overriddenSymbols = overriddenSymbols;
    }

    @Override
    public ReceiverParameter getDispatchReceiver() {
        return dispatchReceiver;
    }

    @Override
    public ReceiverParameter getExtensionReceiver() {
        return extensionReceiver;
    }

    @Override
    public List getContextReceivers() {
        return contextReceivers;
    }

    @Override
    public List getTypeParameters() {
        return typeParameters;
    }

    @Override
    public FieldSymbol getBackingField() {
        return backingField;
    }

    @Override
    public FieldSymbol getDelegateField() {
        return delegateField;
    }

    @Override
    public GetterSymbol getGetter() {
        return getter;
    }

    @Override
    public SetterSymbol getSetter() {
        return setter;
    }

    @Override
    public InitializerValue getInitializer() {
        return initializer;
    }

    @Override
    public boolean isVar() {
        // Reports the mutable flag given at creation, which every copy keeps.
        return mutable;
    }

    @Override
    public boolean isLateInit() {
        return lateInit;
    }

    @Override
    public boolean isConst() {
        return constant;
    }

    @Override
    public boolean isExpect() {
        return expect;
    }

    @Override
    public boolean isActual() {
        return actual;
    }

    @Override
    public boolean isExternal() {
        return external;
    }

    @Override
    public boolean isDelegated() {
        return delegated;
    }
}
