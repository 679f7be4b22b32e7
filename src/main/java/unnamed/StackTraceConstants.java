/*
 * Static initializer that resolves the class names used to recognise coroutine frames in stack
 * traces, falling back to fixed names if a canonical-name lookup throws.
 */
package unnamed;

import kotlin.Result.Failure;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class StackTraceConstants {
    public static final int baseFrame;

    static {
        baseFrame = 0;
        Throwable exception = new Exception();
        String simpleName = StackTraceRecoveryHolder.class.getSimpleName();
        // Element 0 is this initializer's own frame, so the synthetic element reuses its file name
        // and line number.
        StackTraceElement internalStackElement = exception.getStackTrace()[0];
        // Builds a marker frame whose class is _COROUTINE. followed by the holder's simple name,
        // and whose method is an underscore.
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", internalStackElement.getFileName(), internalStackElement.getLineNumber());
        Object baseContinuationName;
        try {
            baseContinuationName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable e) {
            baseContinuationName = new Failure(e);
        }
        // A Failure from the lookup selects the fixed name; otherwise the looked-up name is kept.
        String baseContinuationImplClassName = (String) (ResultSupport.exceptionOrNull(baseContinuationName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseContinuationName);
        Object stackTraceRecoveryName;
        try {
            stackTraceRecoveryName = StackTraceConstants.class.getCanonicalName();
        } catch (Throwable e) {
            stackTraceRecoveryName = new Failure(e);
        }
        String stackTraceRecoveryClassName = (String) (ResultSupport.exceptionOrNull(stackTraceRecoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : stackTraceRecoveryName);
    }
}
