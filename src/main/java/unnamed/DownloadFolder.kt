package unnamed

/** One folder of a download storage: the storage it is in and its id there (a document id in a document tree). */
class DownloadFolder(val storage: StorageBackend, val id: String) {
  fun fileSize(name: String): Long? = storage.fileSize(id, name)

  fun openOutput(name: String, append: Boolean): java.io.OutputStream = storage.openOutput(id, name, append)

  fun rename(from: String, to: String) = storage.rename(id, from, to)

  fun entries(): Map<String, Long> = storage.entries(id)

  fun remove(name: String) = storage.remove(id, name)

  fun resolvePaths(names: List<String>): Map<String, String> = storage.resolvePaths(id, names)

  fun openInput(name: String): java.io.InputStream = storage.openInput(id, name)
}
