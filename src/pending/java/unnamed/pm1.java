/*
 * Describes an error type built from a MessageTemplate and answers type queries with fixed values.
 * It returns ErrorScopeHolder's scope, ErrorClassifiers.errorClass, and gk1.c for both supertypes
 * and parameters, and it is never nullable.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class pm1 implements Releasable {
    public final String[] arguments;
    public final MessageTemplate errorKind;
    public final String message;

    /**
     * The template's pattern is filled with formatParams and then wrapped. So pattern Unresolved
     * %s with argument Foo gives [Error type: Unresolved Foo], which toString returns.
     */
    public pm1(MessageTemplate kind, String... formatParams) {
        this.errorKind = kind;
        this.arguments = formatParams;
        String format = kind.pattern;
        this.message = String.format("[Error type: %s]", Arrays.copyOf(new Object[]{String.format(format, Arrays.copyOf(formatParams, formatParams.length))}, 1));
    }

    @Override
    public final r83 getMemberScope() {
        return (r83) ErrorScopeHolder.instance.getValue();
    }

    @Override
    public final af0 getClassifier() {
        return ErrorClassifiers.errorClass;
    }

    @Override
    public final Collection getSupertypes() {
        return gk1.c;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final List getParameters() {
        return gk1.c;
    }

    @Override
    public final String toString() {
        return this.message;
    }
}
