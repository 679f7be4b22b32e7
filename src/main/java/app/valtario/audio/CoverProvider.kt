/*
 * Resolves a cover id to a path or content URI through CoverResolver, using the home catalog
 * parsed from the "carLibrary" entry of the "valtario_audio" preferences and the journal from
 * readJournal. getType guesses an image MIME type from the resolved path's extension. openFile
 * returns a read-only descriptor, either through another app's provider or for a local image file.
 * Every lookup rereads the preferences, so nothing is kept between calls.
 */
package app.valtario.audio

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import unnamed.HomeCatalog
import unnamed.CoverResolver
import unnamed.Journal
import unnamed.JournalParser

/**
 * Serves book cover images, found by the id in the URI's last path segment,
 * read-only.
 */
class CoverProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String {
        val context = context
        // Without a context the path stays null and the type falls to image/jpeg; a missing last
        // segment is resolved as an empty id rather than refused.
        val path = if (context != null) {
            CoverResolver.resolve(
                uri.lastPathSegment.orEmpty(),
                HomeCatalog.parseHome(
                    context.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE)
                        .getString("carLibrary", null),
                ),
                readJournal(context),
            )
        } else {
            null
        }
        // The query part is cut off before matching, so "/covers/A.PNG?v=2" becomes
        // "/covers/a.png" and gives image/png; an unknown or missing extension also gives
        // image/jpeg.
        val name = (path ?: "").substringBefore('?').lowercase()
        return when {
            name.endsWith(".png") -> "image/png"
            name.endsWith(".webp") -> "image/webp"
            name.endsWith(".gif") -> "image/gif"
            else -> "image/jpeg"
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Covers are served read-only.
        if (mode != "r") throw SecurityException("Covers are read-only")
        val context = context ?: throw FileNotFoundException(uri.toString())
        // Unlike getType, this method refuses a URI with no last segment.
        val id = uri.lastPathSegment ?: throw FileNotFoundException(uri.toString())
        val path = CoverResolver.resolve(
            id,
            HomeCatalog.parseHome(
                context.getSharedPreferences("valtario_audio", Context.MODE_PRIVATE).getString("carLibrary", null),
            ),
            readJournal(context),
        ) ?: throw FileNotFoundException(uri.toString())
        if (path.startsWith("content://")) {
            // Content URIs of other apps are opened through the resolver; this
            // app's own authorities are refused.
            val own = context.packageName
            val segment = path.removePrefix("content://").substringBefore('/')
            if (segment.isEmpty() || segment == own || segment.startsWith("$own.")) {
                throw FileNotFoundException(uri.toString())
            }
            return context.contentResolver.openFileDescriptor(Uri.parse(path), "r")
                ?: throw FileNotFoundException(uri.toString())
        }
        // A bare path or a file:// URI; when the plain form doesn't exist, the
        // URI's own path is used.
        var file = File(path.removePrefix("file://"))
        if (!file.exists()) {
            file = File(Uri.parse(path).path ?: throw FileNotFoundException(uri.toString()))
        }
        // The canonical file has links and ".." resolved, so the extension check below applies to
        // the name of the real target.
        val named = file.canonicalFile
        val name = named.name
        val suffix = CoverResolver.imageExtensions
        // The lowercased name must end with one of CoverResolver.imageExtensions; otherwise the
        // file is refused as not found.
        if (!suffix.any { name.lowercase().endsWith(it) }) {
            throw FileNotFoundException(uri.toString())
        }
        return ParcelFileDescriptor.open(named, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * The provider keeps no rows: query and insert return null, and update and delete report zero
     * rows changed.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        /** The saved journal, read from preferences, or null. */
        fun readJournal(context: Context): Journal? {
            val prefs: SharedPreferences = context.getSharedPreferences("valtario_journal", Context.MODE_PRIVATE)
            // Both saved strings go to the parser, each null when absent. A null result gives
            // null; otherwise the second part of the pair is the journal.
            return JournalParser.parse(
                prefs.getString("journal", null),
                prefs.getString("journalPlaylist", null),
            )?.second
        }
    }
}
