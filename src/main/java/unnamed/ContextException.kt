package unnamed

import expo.modules.kotlin.exception.CodedException

/** A module's Android context is gone (code 26: the React context was lost). */
class ContextException(code: Int) : CodedException("The React context has been lost")
