package unnamed

/** One folder of a download storage: the storage it is in and its id there (a document id in a document tree). */
class DownloadFolder(val storage: StorageBackend, val id: String)
