package unnamed

/** A child document of a document tree as listed: its document id, display name, whether it is a folder, its size and when it last changed (0 unknown). */
class DocumentEntry @JvmOverloads constructor(val path: String, val name: String, val isDirectory: Boolean, val size: Long, val lastModified: Long = 0L)
