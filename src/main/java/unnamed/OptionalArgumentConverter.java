/*
 * Wraps an inner ArgumentConverter in one of two modes. Mode 0, built from an existing converter,
 * lets null and Dynamic null through without conversion and reports a NULLABLE type. Mode 1, built
 * through a factory, keeps undefined apart from a defined value and reports VALUE_OR_UNDEFINED.
 * convert and getExpectedType both delegate to the inner converter.
 */
package unnamed;

import com.facebook.react.bridge.Dynamic;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.DynamicCastException;
import expo.modules.kotlin.exception.UnexpectedException;
import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class OptionalArgumentConverter implements ArgumentConverter {
    public final int mode;
    public final ArgumentConverter inner;

    /**
     * Mode 1 builds the inner converter from the first type parameter of a ListType argument; an
     * UndefinedType or OptionalType leaves the list empty and reaches the error report, and any
     * other type is reported as unreachable.
     */
    public OptionalArgumentConverter(ConverterFactory factory, ConvertedArgument argument) {
        this.mode = 1;
        argument.getClass();
        TypeSpec type = argument.type;
        List singletonOrEmptyList = EmptyList.INSTANCE;
        if (!(type instanceof UndefinedType)) {
            if (type instanceof ListType) {
                ArrayList types = ((ListType) type).types;
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(types, 10));
                singletonOrEmptyList = arrayList;
                int i = 0;
                for (Object element : types) {
                    int next = i + 1;
                    // Negative only after the int index wraps around.
                    if (i < 0) {
                        IndexChecks.overflow();
                        throw null;
                    }
                    // Each parameter gets an ElementConverter with its own index, though only the
                    // first one is used below.
                    arrayList.add(new ConvertedArgument((TypeSpec) element, new ElementConverter(i, 1, argument)));
                    i = next;
                }
            } else if (!Strings.areEqual(type, OptionalType.INSTANCE)) {
                ErrorReporter.reportUnreachable();
                throw null;
            }
        }
        Object firstOrNull = ListUtils.firstOrNull(singletonOrEmptyList);
        if (firstOrNull == null) {
            ErrorReporter.report("The ValueOrUndefined type should contain the argument type.");
            throw null;
        }
        this.inner = factory.create((ConvertedArgument) firstOrNull);
    }

    public OptionalArgumentConverter(ArgumentConverter inner) {
        this.mode = 0;
        this.inner = inner;
    }

    @Override
    public final boolean isNullable() {
        switch (this.mode) {
            case 0:
                return this.inner.isNullable();
            // Mode 1 never reports itself nullable, whatever the inner converter says.
            default:
                return false;
        }
    }

    @Override
    public final Object convert(Object value, AppContext holder, boolean forceConversion) throws DynamicCastException, UnexpectedException, CloneNotSupportedException, IllegalAccessException, InstantiationException, InvocationTargetException, MalformedURLException, CodedException {
        int i = this.mode;
        ArgumentConverter converter = this.inner;
        switch (i) {
            case 0:
                holder.getClass();
                // Null and Dynamic null become null without consulting the inner converter.
                if (value == null || ((value instanceof Dynamic) && ((Dynamic) value).isNull())) {
                    value = null;
                } else if (!converter.isNullable() || forceConversion || (value instanceof Dynamic)) {
                    value = converter.convert(value, holder, forceConversion);
                }
                return value;
            default:
                holder.getClass();
                // Undefined stays the shared marker; anything else, null included, is converted
                // without forcing and wrapped in DefinedValue.
                return value instanceof UndefinedValue ? UndefinedValue.INSTANCE : new DefinedValue(converter.convert(value, holder, false));
        }
    }

    @Override
    public final ExpectedType getExpectedType() {
        int i = this.mode;
        ArgumentConverter converter = this.inner;
        switch (i) {
            case 0:
                return new ExpectedType(new SingleType(SingleKind.NULLABLE, new ExpectedType[]{converter.getExpectedType()}));
            default:
                return new ExpectedType(new SingleType(SingleKind.VALUE_OR_UNDEFINED, new ExpectedType[]{converter.getExpectedType()}));
        }
    }
}
