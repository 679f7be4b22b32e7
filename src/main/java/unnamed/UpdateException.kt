package unnamed

import expo.modules.kotlin.exception.CodedException

/** An update that could not go on, with the message for the user; [kind] is the number its caller gives (the download gives 3). */
class UpdateException(message: String, val kind: Int) : CodedException("ERR_UPDATE", message)
