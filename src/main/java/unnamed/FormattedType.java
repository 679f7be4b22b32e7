/*
 * A type whose message is built once, at construction, by formatting the template's pattern with
 * the given arguments. It returns its stored constructor, argument list, member scope and
 * nullability flag, and it always reports empty attributes. Refinement and attribute changes
 * return the same object. Only a nullability change builds a new instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FormattedType extends SimpleTypeBase {
    public final TypeConstructorKey kind;
    public final MemberScope source;
    public final MessageTemplate template;
    public final List arguments;
    public final boolean nullable;
    public final String[] formatArgs;
    public final String message;

    public FormattedType(TypeConstructorKey kind, MemberScope source, MessageTemplate template, List arguments, boolean nullable, String... formatArgs) {
        super();

        this.kind = kind;
        this.source = source;
        this.template = template;
        this.arguments = arguments;
        this.nullable = nullable;
        this.formatArgs = formatArgs;
        // String.format throws IllegalFormatException when the pattern needs arguments that
        // formatArgs does not supply, and it ignores extra arguments.
        this.message = String.format(template.pattern, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }

    @Override
    public final TypeAttributes getAttributes() {
        return TypeAttributes.EMPTY;
    }

    @Override
    public final TypeConstructorKey getConstructor() {
        return this.kind;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    /**
     * Annotation, refinement, nullability and kind changes all return this unchanged. Only
     * makeNullableAsSpecified creates a new instance.
     */
    public final TypeRef withAnnotations(TypeRefinementContext annotations) {
        return this;
    }

    @Override
    public final BaseType refine(TypeRefinementContext annotations) {
        return this;
    }

    public final BaseType withNullability(TypeAttributes nullability) {
        return this;
    }

    @Override
    public final BaseType makeNullableAsSpecified(boolean markedNullable) {
        // The new instance gets its own array rather than sharing formatArgs with this one. Its
        // message is formatted again from the same template, so the text matches.
        String[] copy = Arrays.copyOf(this.formatArgs, this.formatArgs.length);
        return new FormattedType(this.kind, this.source, this.template, this.arguments, markedNullable, copy);
    }

    @Override
    public final MemberScope getMemberScope() {
        return this.source;
    }

    @Override
    public final BaseType replaceAttributes(TypeAttributes newKind) {
        return this;
    }
}
