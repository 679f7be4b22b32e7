/*
 * A simple type that keeps its constructor, arguments, nullability, member scope and attributes
 * exactly as given. Changes come back as new instances or as this same object, never by mutation.
 * Equality, hashing and text use only the constructor, the arguments and nullability.
 */
package unnamed;

import java.util.List;

/** A simple type made from its parts: a constructor, its arguments (TypeProjections), nullability, scope and attributes. */
public final class SimpleTypeImpl extends SimpleTypeBase {
    public final TypeConstructorKey constructor;
    /**
     * A raw List, compared with List.equals, so two types are equal only if their arguments are
     * equal in the same order.
     */
    public final List arguments;
    public final boolean nullable;
    public final MemberScope memberScope;
    public final TypeAttributes attributes;

    public SimpleTypeImpl(TypeConstructorKey constructor, List arguments, boolean nullable, MemberScope memberScope, TypeAttributes attributes) {
        this.constructor = constructor;
        this.arguments = arguments;
        this.nullable = nullable;
        this.memberScope = memberScope;
        this.attributes = attributes;
    }

    @Override
    public TypeConstructorKey getConstructor() {
        return constructor;
    }

    @Override
    public List getArguments() {
        return arguments;
    }

    @Override
    public MemberScope getMemberScope() {
        return memberScope;
    }

    @Override
    public boolean isMarkedNullable() {
        return nullable;
    }

    @Override
    public TypeAttributes getAttributes() {
        return attributes;
    }

    @Override
    public TypeRef refine(TypeRefinementContext refinement) {
        // Refinement leaves this type unchanged, whatever the context.
        return this;
    }

    @Override
    public BaseType replaceAttributes(TypeAttributes attributes) {
        // Builds a new instance even when the attributes passed in are the ones already held.
        return new SimpleTypeImpl(constructor, arguments, nullable, memberScope, attributes);
    }

    @Override
    public BaseType makeNullableAsSpecified(boolean markedNullable) {
        // Returns this same object when the nullability already matches, and a copy otherwise.
        return markedNullable == nullable ? this : new SimpleTypeImpl(constructor, arguments, markedNullable, memberScope, attributes);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SimpleTypeImpl)) {
            return false;
        }
        SimpleTypeImpl that = (SimpleTypeImpl) other;
        // Scope and attributes are left out, so types differing only there are equal; hashCode
        // uses the same three fields, keeping both consistent.
        return nullable == that.nullable && constructor.equals(that.constructor) && arguments.equals(that.arguments);
    }

    @Override
    public int hashCode() {
        return (constructor.hashCode() * 31 + arguments.hashCode()) * 31 + (nullable ? 1 : 0);
    }

    @Override
    public String toString() {
        String text = constructor.toString();
        if (!arguments.isEmpty()) {
            String list = arguments.toString();
            text += "<" + list.substring(1, list.length() - 1) + ">";
        }
        return nullable ? text + "?" : text;
    }
}
