package unnamed

/** The download folder can't be used; the message is the user-facing text. */
class DownloadFolderException(message: String) : Exception(message)
