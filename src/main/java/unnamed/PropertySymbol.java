package unnamed;

import java.util.List;

/** A Kotlin property as kotlin-reflect's symbols describe it. */
public interface PropertySymbol extends CallableSymbol, TypedElement, PropertyDecl {
    FieldSymbol getBackingField();

    FieldSymbol getDelegateField();

    GetterSymbol getGetter();

    SetterSymbol getSetter();

    /** The getter and the setter, those that the property has. */
    List getAccessors();

    boolean isVar();

    boolean isLateInit();

    boolean isConst();

    boolean isDelegated();

    /** The compile-time constant the property is initialized with, or null. */
    InitializerValue getInitializer();

    @Override
    PropertySymbol getOriginal();

    @Override
    PropertySymbol substitute(Substitutor substitutor);
}
