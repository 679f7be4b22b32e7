/*
 * Presents one fixed property symbol built on the error class and the error type, and answers the
 * PropertySymbol queries for it. The constructor creates a single PropertySymbolImpl, and almost
 * every method forwards to it. A few answers are fixed here instead: isActual and isDelegated
 * return false, getUserData returns null and getValueParameters returns an empty list. Visitors
 * are given the inner descriptor, not this wrapper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

public final class DelegatingPropertyDescriptor implements PropertySymbol
{
    /**
     * Inner symbol that nearly every method reads. It is public, so callers can also reach it
     * directly, and setOverriddenSymbols changes its state through this wrapper.
     */
    public final PropertySymbolImpl descriptor;

    public DelegatingPropertyDescriptor() {
        ErrorSymbols errorSymbols = ErrorSymbols.INSTANCE;
        final ErrorClassSymbol container = ErrorSymbols.ERROR_CLASS;
        final AccessLevel visibility = AccessLevels.DEFAULT;
        final Identifier name = Identifier.special("<Error property>");
        final SourceMarker source = SourceElement.NO_SOURCE;
        // Created once per wrapper with InheritanceMode.OPEN, the default access level, a special
        // identifier and no source marker; the other literal arguments are passed as they stand.
        final PropertySymbolImpl descriptor = PropertySymbolImpl.create(container, InheritanceMode.OPEN, visibility, true, name, 1, source);
        final EmptyList empty = EmptyList.INSTANCE;
        // Sets the error type on the property; the one shared empty list fills both list
        // arguments, and the two middle arguments are null.
        descriptor.setTypes(ErrorSymbols.ERROR_TYPE, empty, null, null, empty);
        this.descriptor = descriptor;
    }

    @Override
    public final Object accept(final SymbolVisitor visitor, final Object data) {
        final PropertySymbolImpl descriptor = this.descriptor;
        return visitor.visitProperty(descriptor, data);
    }

    @Override
    public final AccessLevel getVisibility() {
        final AccessLevel visibility = this.descriptor.getVisibility();
        return visibility;
    }

    @Override
    public final Collection getOverriddenSymbols() {
        final Collection overridden = this.descriptor.getOverriddenSymbols();
        return overridden;
    }

    @Override
    public final FieldSymbol getBackingField() {
        return this.descriptor.backingField;
    }

    @Override
    public final FieldSymbol getDelegateField() {
        return this.descriptor.delegateField;
    }

    @Override
    public final List getContextReceivers() {
        final List contextReceivers = this.descriptor.getContextReceivers();
        return contextReceivers;
    }

    @Override
    public final boolean isLateInit() {
        return this.descriptor.lateInit;
    }

    @Override
    public final boolean isConst() {
        return this.descriptor.constant;
    }

    @Override
    public final boolean isExpect() {
        return this.descriptor.expect;
    }

    @Override
    public final ReceiverParameter getDispatchReceiver() {
        return this.descriptor.dispatchReceiver;
    }

    @Override
    public final GetterSymbol getGetter() {
        return this.descriptor.getter;
    }

    @Override
    public final boolean isActual() {
        return false;
    }

    @Override
    public final SetterSymbol getSetter() {
        return this.descriptor.setter;
    }

    @Override
    public final void setOverriddenSymbols(final Collection overriddenSymbols) {
        this.descriptor.overriddenSymbols = overriddenSymbols;
    }

    @Override
    public final InheritanceMode getInheritanceMode() {
        final InheritanceMode mode = this.descriptor.getInheritanceMode();
        return mode;
    }

    @Override
    public final int getKind() {
        final int i = this.descriptor.getKind();
        if (i == 0) {
            throw null;
        }
        return i;
    }

    @Override
    public final Object getUserData(final UserDataKey key) {
        return null;
    }

    @Override
    public final List getValueParameters() {
        this.descriptor.getValueParameters();
        final List valueParameters = Collections.EMPTY_LIST;
        return valueParameters;
    }

    @Override
    public final ReceiverParameter getExtensionReceiver() {
        return this.descriptor.extensionReceiver;
    }

    @Override
    public final InitializerValue getInitializer() {
        return this.descriptor.getInitializer();
    }

    @Override
    public final boolean isVar() {
        return this.descriptor.mutable;
    }

    @Override
    public final ArrayList getAccessors() {
        return this.descriptor.getAccessors();
    }

    @Override
    public final Identifier getName() {
        final Identifier name = this.descriptor.getName();
        return name;
    }

    @Override
    public final TypeRef getType() {
        final TypeRef type = this.descriptor.getType();
        return type;
    }

    @Override
    public final AnnotationSet getAnnotations() {
        final AnnotationSet annotations = this.descriptor.getAnnotations();
        return annotations;
    }

    @Override
    public final ContainerSymbol getContainingSymbol() {
        final ContainerSymbol container = this.descriptor.getContainingSymbol();
        return container;
    }

    @Override
    public final CallableSymbol copy(final DeclarationSymbol owner, final InheritanceMode mode, final AccessLevel visibility) {
        return this.descriptor.copyWith(owner, mode, visibility);
    }

    @Override
    public final PropertySymbol getOriginal() {
        final PropertySymbol original = this.descriptor.getOriginal();
        return original;
    }

    @Override
    public final boolean isDelegated() {
        return false;
    }

    @Override
    public final boolean isSynthesized() {
        return this.descriptor.isSynthesized();
    }

    @Override
    public final PropertySymbol substitute(final Substitutor substitutor) {
        return this.descriptor.substitute(substitutor);
    }

    @Override
    public final SourceElement getSource() {
        final SourceElement source = this.descriptor.getSource();
        return source;
    }

    @Override
    public final boolean isExternal() {
        return this.descriptor.isExternal();
    }

    @Override
    public final TypeRef getReturnType() {
        return this.descriptor.getReturnType();
    }

    @Override
    public final List getTypeParameters() {
        return this.descriptor.getTypeParameters();
    }
}
