package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import java.io.FileNotFoundException
import java.util.Locale

/**
 * Walks a picked library folder: every file under it, and its books. A folder that directly holds
 * audio files is one book; an audio file directly in the picked folder is a book of its own.
 */
object TreeLister {
    private val AUDIO_EXTENSIONS = setOf("mp3", "m4a", "m4b", "mp4", "aac", "flac", "ogg", "oga", "opus", "wav")

    fun isAudio(name: String?): Boolean =
        name != null && name.substringAfterLast('.', "").lowercase(Locale.ROOT) in AUDIO_EXTENSIONS

    /**
     * The books (their paths under the root) and the files (path, uri, size, last modified). Each
     * folder is listed by MultiActionHandler's listing (kind 2) on the module; root only names the tree.
     */
    fun walk(module: ValtarioFileModule, root: DocumentFile?): Map<String, Any?> {
        if (root == null) throw FileNotFoundException("The library folder is not there")
        val files = ArrayList<Map<String, Any?>>()
        visit(MultiActionHandler(module, 2, root.uri), root.uri, DocumentsContract.getDocumentId(root.uri), "", files)
        val books = LinkedHashSet<String>()
        for (file in files) {
            val path = file["path"] as String
            if (!isAudio(path)) continue
            books.add(if ('/' in path) path.substringBeforeLast('/') else path)
        }
        return mapOf("books" to books.toList(), "files" to files)
    }

    private fun visit(listing: MultiActionHandler, tree: Uri, documentId: String, prefix: String, out: MutableList<Map<String, Any?>>) {
        @Suppress("UNCHECKED_CAST")
        val children = listing.invoke(documentId) as List<DocumentEntry>
        // Names sort so that a book's parts come in order.
        for (child in children.sortedBy { it.name }) {
            val path = prefix + child.name
            if (child.isDirectory) {
                visit(listing, tree, child.path, "$path/", out)
            } else {
                val uri = DocumentsContract.buildDocumentUriUsingTree(tree, child.path)
                out.add(mapOf("path" to path, "uri" to uri.toString(), "size" to child.size, "lastModified" to child.lastModified))
            }
        }
    }
}

/** The library in a picked folder: the first folder, depth first, that directly holds an audio file. */
fun findOpLibrary(root: DocumentFile): DocumentFile? {
    val children = root.listFiles()
    if (children.any { it.isFile && TreeLister.isAudio(it.name) }) return root
    return children.asSequence().filter { it.isDirectory }.mapNotNull { findOpLibrary(it) }.firstOrNull()
}
