package unnamed

/** A child document of a document tree as listed: its document id, display name, whether it is a folder, and its size. */
class DocumentEntry(val path: String, val name: String, val isDirectory: Boolean, val size: Long)
