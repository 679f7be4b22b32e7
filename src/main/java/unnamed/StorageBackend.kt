package unnamed

/** A place the downloads live in: the app's own folder or a document tree the user granted. */
interface StorageBackend {
  /** Where the storage is, as its location string (the tree's URI for a document tree). */
  val path: String

  /** Whether the storage can be used now (granted and reachable). */
  fun available(): Boolean

  /** The named folder inside the app's folder of the storage; made first when [ensure], else null when missing. */
  fun openDirectory(name: String, ensure: Boolean): DownloadFolder?

  /** (available bytes, total bytes) of the volume, or null when unknown. */
  fun getStorageSpace(): Pair<Long, Long>?

  /** The folders inside the app's folder, by name. */
  fun listDirectories(): Map<String, DownloadFolder>

  /** Deletes the named entry of the app's folder. */
  fun deleteEntry(name: String)

  /** Size of the named file in the folder [folderId], or null when it is absent. */
  fun fileSize(folderId: String, name: String): Long?

  /** Writes the named file in the folder [folderId], made when absent; appended to when [append]. */
  @Throws(java.io.IOException::class)
  fun openOutput(folderId: String, name: String, append: Boolean): java.io.OutputStream

  /** Renames a file of the folder [folderId], replacing one already named [to]. */
  @Throws(java.io.IOException::class)
  fun rename(folderId: String, from: String, to: String)

  /** The files of the folder [folderId] by name, with their sizes. */
  fun entries(folderId: String): Map<String, Long>

  /** Deletes the named file of the folder [folderId]; a missing one is ignored. */
  fun remove(folderId: String, name: String)

  /** Reads the named file of the folder [folderId]. */
  @Throws(java.io.IOException::class)
  fun openInput(folderId: String, name: String): java.io.InputStream

  /** Where each named file of the folder [folderId] can be read by the app (a path, or a document URI), by name; absent files are left out. */
  fun resolvePaths(folderId: String, names: List<String>): Map<String, String>
}
