package unnamed

import expo.modules.kotlin.exception.CodedException

/** A download that grew past the size it was allowed. */
class SizeLimitException(message: String) : CodedException("ERR_SIZE_LIMIT", message)
