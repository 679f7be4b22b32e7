// Stand-in for the Expo modules runtime's coded errors (host runtime): what a rejected call carries.
package expo.modules.kotlin.exception

open class CodedException(
    private val givenCode: String?,
    message: String?,
    cause: Throwable? = null,
) : Exception(message, cause) {
    /** Without a code, the code is made from the class name, as Expo does: MissingFileException gives ERR_MISSING_FILE. */
    constructor(message: String?, cause: Throwable? = null) : this(null, message, cause)

    val code: String
        get() = givenCode
            ?: ("ERR_" + javaClass.simpleName.removeSuffix("Exception").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").uppercase())
}

/** A function threw something that carries no code. */
class UnexpectedException(cause: Throwable) : CodedException("ERR_UNEXPECTED", cause.message ?: cause.toString(), cause)

/** The caller passed arguments that the function can't take. */
class InvalidArgumentsException(message: String) : CodedException("ERR_INVALID_ARGUMENTS", message)

/** No such module or function is registered. */
class NoSuchFunctionException(message: String) : CodedException("ERR_NO_SUCH_FUNCTION", message)

/** A React Native Dynamic value could not be cast to the type a function takes. */
class DynamicCastException(message: String) : CodedException("ERR_DYNAMIC_CAST", message)

/** The runtime's named errors. */
object Exceptions {
    /** The React context that a module reaches the app through is gone. */
    class ReactContextLost : CodedException("ERR_REACT_CONTEXT_LOST", "The React context has been lost")
}
