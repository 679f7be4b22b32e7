/*
 * Stores downloads inside a document tree the user granted through the Storage Access Framework,
 * and carries out StorageBackend by turning folder ids and file names into document ids and
 * document URIs. Every lookup by name goes through listChildren, which lists all children of a
 * parent and scans them, so each lookup costs one full listing. Folders sit under one fixed folder
 * at the tree root. ensureFolderId finds or creates that folder, and openDirectory finds or
 * creates a named subfolder inside it. The DownloadFolder it returns carries that document id back
 * into the per-file methods here.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.DocumentsContract

import java.io.File
import java.io.FileNotFoundException

/**
 * Storage backend on a Storage Access Framework document tree that the user
 * granted to the app.
 */
class DocumentStorage(
  private val context: Context,
  private val treeUri: Uri,
) : StorageBackend {

  override val path: String = treeUri.toString()

  private val resolver = context.contentResolver
  /**
   * Document id of the tree root. Every document id this class creates sits below it.
   */
  private val rootDocumentId = DocumentsContract.getTreeDocumentId(treeUri)

  /**
   * Returns true only when a persisted grant for exactly this tree URI has both read and write
   * access, and the root document's query returns at least one row.
   */
  override fun available(): Boolean {
    val tree = treeUri
    val resolver = resolver
    val persistedPermissions = resolver.persistedUriPermissions
    if (persistedPermissions.isEmpty()) {
      return false
    }
    val stillGranted = persistedPermissions.any {
      it.uri == tree && it.isReadPermission && it.isWritePermission
    }
    if (!stillGranted) {
      return false
    }
    // Any exception from building the URI or running the query makes the result false instead of
    // propagating.
    return runCatching {
      val docUri = DocumentsContract.buildDocumentUriUsingTree(tree, rootDocumentId)
      resolver.query(
          docUri,
          arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
          null,
          null,
          null,
      )?.use { cursor ->
        cursor.moveToFirst()
      } ?: false
    }.getOrDefault(false)
  }

  @Throws(FileNotFoundException::class, DownloadFolderException::class)
  private fun ensureFolderId(createIfMissing: Boolean): String? {
    val rootPath = rootDocumentId
    val existingFolder = findEntry(rootPath, DOT_DIR_NAME)
    if (existingFolder != null) return existingFolder.path
    if (!createIfMissing) return null
    val newId = createDocument(rootPath, DocumentsContract.Document.MIME_TYPE_DIR, DOT_DIR_NAME)
    // Each seed file is optional; a failure to create one is ignored.
    for (name in FolderNames.KNOWN_FILES) {
      runCatching {
        createDocument(newId, "application/octet-stream", name)
      }
    }
    return newId
  }

  /**
   * Name match is exact, and if several children share a name the first listed one wins.
   */
  private fun findEntry(parentId: String, name: String): DocumentEntry? =
      listChildren(parentId).firstOrNull { it.name == name }

  @Throws(DownloadFolderException::class)
  private fun listChildren(parentId: String): List<DocumentEntry> {
    val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId)
    val projection = arrayOf(
        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
        DocumentsContract.Document.COLUMN_SIZE,
        DocumentsContract.Document.COLUMN_MIME_TYPE,
    )
    // A null cursor is treated as the tree being unreachable and becomes a localized
    // DownloadFolderException.
    val cursor = resolver.query(childrenUri, projection, null, null, null)
        ?: throw DownloadFolderException(
            Localizer.f(
                context,
                "The download folder can’t be reached. Put the SD card back, or choose another folder in Settings."
            )
        )
    return cursor.use {
      buildList {
        while (it.moveToNext()) {
          // Column indexes follow the projection order: 0 id, 1 display name, 2 size, 3 MIME type.
          // A null name becomes an empty string, and a null size becomes 0.
          add(
              DocumentEntry(
                  path = it.getString(0),
                  name = it.getString(1) ?: "",
                  size = if (it.isNull(2)) 0L else it.getLong(2),
                  isDirectory = it.getString(3) == DocumentsContract.Document.MIME_TYPE_DIR,
              )
          )
        }
      }
    }
  }

  @Throws(FileNotFoundException::class, DownloadFolderException::class)
  private fun createDocument(parentId: String, mimeType: String, displayName: String): String {
    val parentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, parentId)
    val newDocument = DocumentsContract.createDocument(resolver, parentUri, mimeType, displayName)
        ?: throw DownloadFolderException(
            Localizer.f(context, "Could not create {name} in the download folder.", "name" to displayName)
        )
    // Callers get the id of the new document rather than looking it up again by name.
    return DocumentsContract.getDocumentId(newDocument)
  }

  /**
   * Returns null both for a missing name and for a name that is a directory.
   */
  override fun fileSize(folderId: String, name: String): Long? =
      findEntry(folderId, name)?.takeIf { !it.isDirectory }?.size

  override fun openOutput(folderId: String, name: String, append: Boolean): java.io.OutputStream {
    // A missing file is created first. Mode "wa" appends to existing content, and "wt" truncates
    // it.
    val id = findEntry(folderId, name)?.path ?: createDocument(folderId, "application/octet-stream", name)
    return resolver.openOutputStream(DocumentsContract.buildDocumentUriUsingTree(treeUri, id), if (append) "wa" else "wt")
        ?: throw FileNotFoundException(name)
  }

  override fun rename(folderId: String, from: String, to: String) {
    // Any existing document named `to` is deleted before the rename so the new name is free.
    findEntry(folderId, to)?.let { DocumentsContract.deleteDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(treeUri, it.path)) }
    val id = findEntry(folderId, from)?.path ?: throw FileNotFoundException(from)
    DocumentsContract.renameDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(treeUri, id), to)
  }

  /**
   * Gives file names mapped to sizes and skips directories. With duplicate names the last one
   * listed wins.
   */
  override fun entries(folderId: String): Map<String, Long> =
      listChildren(folderId).filter { !it.isDirectory }.associate { it.name to it.size }

  override fun remove(folderId: String, name: String) {
    // Removing a name that does not exist does nothing.
    val entry = findEntry(folderId, name) ?: return
    DocumentsContract.deleteDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(treeUri, entry.path))
  }

  override fun openInput(folderId: String, name: String): java.io.InputStream {
    val id = findEntry(folderId, name)?.path ?: throw FileNotFoundException(name)
    return resolver.openInputStream(DocumentsContract.buildDocumentUriUsingTree(treeUri, id)) ?: throw FileNotFoundException(name)
  }

  override fun resolvePaths(folderId: String, names: List<String>): Map<String, String> {
    // One listing serves all names. Names not found are left out of the result, and the values are
    // document URI strings.
    val children = listChildren(folderId).associateBy { it.name }
    return names.mapNotNull { name ->
      children[name]?.let { name to DocumentsContract.buildDocumentUriUsingTree(treeUri, it.path).toString() }
    }.toMap()
  }

  override fun openDirectory(name: String, ensure: Boolean): DownloadFolder? {
    return if (ensure) {
      // Creating folders is serialized so two callers don't create the same one twice.
      synchronized(DocumentStorage::class.java) {
        openDirectoryUnlocked(name, true)
      }
    } else {
      openDirectoryUnlocked(name, false)
    }
  }

  /**
   * Throws when the name exists but is not a directory, and returns null when it is missing and
   * create is false.
   */
  private fun openDirectoryUnlocked(name: String, create: Boolean): DownloadFolder? {
    val folderId = ensureFolderId(create) ?: return null
    val child = findEntry(folderId, name)
    val entryId = when {
      child != null && child.isDirectory -> child.path
      child != null -> throw DownloadFolderException(
          Localizer.f(context, "{name} is not a folder.", "name" to name)
      )
      create -> createDocument(
          folderId, DocumentsContract.Document.MIME_TYPE_DIR, name)
      else -> return null
    }
    return DownloadFolder(this, entryId)
  }

  override fun getStorageSpace(): Pair<Long, Long>? {
    // The volume id is the text before the first ':' of the root id, so "primary:Download" gives
    // "primary" and "1234-ABCD:Music" gives "1234-ABCD". A root id with no ':' yields an empty
    // string and then null.
    val volumeUuid = rootDocumentId.substringBefore(':', "")
      .takeIf { it.isNotEmpty() } ?: return null
    val volumeDir = when {
      volumeUuid == "primary" ->
        Environment.getExternalStorageDirectory()
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
        val storageManager = context.getSystemService(StorageManager::class.java)
        storageManager?.storageVolumes?.firstOrNull { it.uuid.equals(volumeUuid, ignoreCase = true) }?.directory
      }
      else -> {
        // Before API 30, look for the app's external files dir on the volume
        // whose id appears in its path.
        context.getExternalFilesDirs(null).asIterable().firstOrNull { file: File? ->
          file?.path?.contains("/$volumeUuid/", ignoreCase = true) == true
        }
      }
    } ?: return null
    val stat = StatFs(volumeDir.path)
    // The pair is (available bytes, total bytes) of the whole volume.
    return stat.availableBytes to stat.totalBytes
  }

  @Throws(FileNotFoundException::class, DownloadFolderException::class)
  override fun listDirectories(): Map<String, DownloadFolder> {
    // Never creates the fixed folder. If it is missing, the result is an empty map.
    val folderId = ensureFolderId(false) ?: return emptyMap()
    return listChildren(folderId)
        .filter { it.isDirectory }
        .associate { it.name to DownloadFolder(this, it.path) }
  }

  override fun deleteEntry(name: String) {
    // Does nothing when the fixed folder or the named entry is missing.
    val folderId = ensureFolderId(false) ?: return
    val entry = findEntry(folderId, name) ?: return
    val entryUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, entry.path)
    DocumentsContract.deleteDocument(resolver, entryUri)
  }

  companion object {
    /**
     * Display name of the fixed folder under the tree root that holds all download folders.
     */
    private const val DOT_DIR_NAME = "Valtario"
  }
}
