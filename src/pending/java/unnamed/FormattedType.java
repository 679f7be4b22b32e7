package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FormattedType extends BaseType {
    public final Releasable kind;
    public final TypeSource source;
    public final MessageTemplate template;
    public final List arguments;
    public final boolean nullable;
    public final String[] formatArgs;
    public final String message;

    public FormattedType(Releasable kind, TypeSource source, MessageTemplate template, List arguments, boolean nullable, String... formatArgs) {
        super();

        this.kind = kind;
        this.source = source;
        this.template = template;
        this.arguments = arguments;
        this.nullable = nullable;
        this.formatArgs = formatArgs;
        // The message is formatted once here. A pattern needing more arguments than given throws
        // MissingFormatArgumentException.
        this.message = String.format(template.pattern, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }

    @Override
    public final Nullability getNullability() {
        // Always EMPTY, whatever the nullable flag says.
        return Nullability.EMPTY;
    }

    @Override
    public final Releasable getTypeInfo() {
        return this.kind;
    }

    @Override
    public final boolean isNullable() {
        return this.nullable;
    }

    /**
     * Annotation, refinement, nullability and kind changes all return this unchanged. Only
     * withFlexibility creates a new instance.
     */
    @Override
    public final TypeRef withAnnotations(Annotations annotations) {
        return this;
    }

    @Override
    public final TypeRefiner refine(Annotations annotations) {
        return this;
    }

    @Override
    public final TypeRefiner withNullability(Nullability nullability) {
        return this;
    }

    @Override
    public final BaseType withFlexibility(boolean markedNullable) {
        // The new instance keeps every field but nullable, and it gets its own copy of the format
        // arguments.
        String[] copy = Arrays.copyOf(this.formatArgs, this.formatArgs.length);
        return new FormattedType(this.kind, this.source, this.template, this.arguments, markedNullable, copy);
    }

    @Override
    public final Lifecycle2 getScope() {
        return this.source;
    }

    @Override
    public final BaseType withKind(Nullability newKind) {
        return this;
    }
}
