/*
 * Declares how one JS argument becomes a Kotlin value: a caller can ask whether null is accepted
 * and which type is expected, then calls convert with the app context and a strictness flag.
 */
package unnamed;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.DynamicCastException;
import expo.modules.kotlin.exception.UnexpectedException;
import expo.modules.kotlin.jni.ExpectedType;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;

public interface ArgumentConverter {
    boolean isNullable();

    /**
     * Converts a JS argument to a Kotlin value.
     */
    Object convert(Object jsArg, AppContext holder, boolean strict) throws DynamicCastException, UnexpectedException,
            CloneNotSupportedException, IllegalAccessException, InstantiationException, InvocationTargetException,
            MalformedURLException, CodedException;

    ExpectedType getExpectedType();
}
