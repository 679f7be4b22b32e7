/*
 * Describes an error type built from a MessageTemplate and answers type queries with fixed values.
 * It returns ErrorTypeFactory's error scope and error class, and an empty list for both supertypes
 * and parameters, and it is never nullable.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ErrorTypeConstructor implements Releasable {
    public final String[] arguments;
    public final MessageTemplate errorKind;
    public final String message;

    /**
     * The template's pattern is filled with formatParams and then wrapped. So pattern Unresolved
     * %s with argument Foo gives [Error type: Unresolved Foo], which toString returns.
     */
    public ErrorTypeConstructor(MessageTemplate kind, String... formatParams) {
        this.errorKind = kind;
        this.arguments = formatParams;
        String format = kind.pattern;
        this.message = String.format("[Error type: %s]", Arrays.copyOf(new Object[]{String.format(format, Arrays.copyOf(formatParams, formatParams.length))}, 1));
    }

    @Override
    public final MemberScope getMemberScope() {
        return ErrorTypeFactory.ERROR_SCOPE;
    }

    @Override
    public final ClassifierDecl getClassifier() {
        return ErrorTypeFactory.ERROR_CLASS;
    }

    @Override
    public final Collection getSupertypes() {
        return Collections.emptyList();
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public final String toString() {
        return this.message;
    }
}
