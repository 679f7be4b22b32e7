/*
 * Exposes to JavaScript a native module, named ValtarioLibrary, that lets the app pick a
 * storage-access-framework folder and keep access to it, check or release those kept grants, and
 * hand file listing, tag, image and silence requests to helper readers. Folder picking goes
 * through FolderPickerContract, which is registered once in RegisterActivityContracts into
 * folderPickerLauncher; pickFolder then launches it and suspends until it returns. hasPermission
 * checks the grants that pickFolder takes, and releaseOtherFolders drops them. Every handler gets
 * the Android context through reactContext, which throws once the context is gone.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.activityresult.AppContextActivityResultContract
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.ModuleDefinition

class ValtarioFileModule : Module() {

    /**
     * Set only inside RegisterActivityContracts; because it is lateinit, using it before
     * registration throws UninitializedPropertyAccessException.
     */
    lateinit var folderPickerLauncher: AppContextActivityResultLauncher<String, Uri?>

    /** Each silence job's status: TaskCoroutine's job-status case (kind 2) on this module. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun silenceStatuses(): List<Map<String, Any?>> =
        coroutineScope(TaskCoroutine(2, null, this) as suspend CoroutineScope.() -> Any?) as List<Map<String, Any?>>

    /** readRemoteTags' body: MediaMetadataExtractor's branch 0 on this module (a remote file, a path or an http(s) URL). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun remoteTags(url: String, headers: Map<String, String>, name: String, coverDir: String): Map<String, Any?> =
        coroutineScope(MediaMetadataExtractor(this, url, headers, name, coverDir, null) as suspend CoroutineScope.() -> Any?) as Map<String, Any?>

    /**
     * Throws ReactContextLost instead of returning null, so callers need no null checks.
     */
    fun reactContext(): ReactApplicationContext =
        appContext.reactContext ?: throw Exceptions.ReactContextLost()

    fun hasPersistedUriPermission(uri: Uri): Boolean {
        val ctx = reactContext()
        val perms = ctx.contentResolver.persistedUriPermissions
        // Only the read flag is required, so a grant without write access still counts; the URI
        // must equal the persisted one exactly.
        return perms.any { it.uri == uri && it.isReadPermission }
    }

    override fun definition() = ModuleDefinition {
        Name("ValtarioLibrary")

        RegisterActivityContracts {
            folderPickerLauncher = registerForActivityResult(FolderPickerContract())
        }

        // Open the SAF folder picker and persist read+write access to the picked tree.
        AsyncFunction("pickFolder") Coroutine { ->
            val uri = folderPickerLauncher.launch("")
            if (uri == null) {
                mapOf<String, Any?>("granted" to false, "uri" to null)
            } else {
                // Persisting keeps access across app restarts; the picker intent asked for
                // persistable read and write grants, which this call relies on.
                reactContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
                mapOf<String, Any?>("granted" to true, "uri" to uri.toString())
            }
        }

        // Is the library folder picked, persisted, readable, and holding a library?
        Function("hasPermission") { uri: String ->
            val parsed = runCatching { uri.toUri() }.getOrNull() ?: return@Function false
            // runCatching turns a lost React context or an unusable URI into null, so the result
            // becomes false instead of an exception.
            val root = runCatching { DocumentFile.fromTreeUri(reactContext(), parsed) }.getOrNull()
            // The checks short-circuit in order, so findOpLibrary only scans a root that exists
            // and can be read.
            hasPersistedUriPermission(parsed) &&
                root != null &&
                root.exists() &&
                root.canRead() &&
                findOpLibrary(root) != null
        }

        // Revoke persisted SAF permissions (read and write, as pickFolder takes them) for every
        // folder except the kept ones;
        // a failed release is ignored. Returns how many were released.
        Function("releaseOtherFolders") { keepUris: List<String> ->
            val ctx = reactContext()
            // A folder is kept only when its string parses to a Uri equal to the persisted one.
            val keep = keepUris.map { it.toUri() }
            var released = 0
            // toList() copies the grant list before any release changes it.
            ctx.contentResolver.persistedUriPermissions.toList().forEach { perm ->
                if (perm.uri !in keep) {
                    runCatching {
                        ctx.contentResolver.releasePersistableUriPermission(
                            perm.uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                        )
                        // Counted only after a release that did not throw; for example, three
                        // grants with one kept and one failed release return 1.
                        released++
                    }
                }
            }
            released
        }

        // Unlike hasPermission, nothing wraps this in runCatching, so any exception here rejects
        // the call.
        AsyncFunction("listTree") Coroutine { treeUri: String ->
            val root = DocumentFile.fromTreeUri(reactContext(), treeUri.toUri())
            TreeLister.walk(this@ValtarioFileModule, root)
        }

        AsyncFunction("readTags") Coroutine { bookPath: String, language: String, targetUri: String ->
            TagReader.read(reactContext(), bookPath, language, targetUri)
        }

        AsyncFunction("readRemoteTags") Coroutine { rfc: String, expectedTags: Map<String, String>, libraryRoot: String, language: String ->
            remoteTags(rfc, expectedTags, libraryRoot, language)
        }

        AsyncFunction("saveRemote") Coroutine { libraryRoot: String, targets: Map<String, String>, recoveryJson: String ->
            RemoteTagReader.save(libraryRoot, targets, recoveryJson)
        }

        AsyncFunction("readImage") Coroutine { imageUri: String, cacheKey: String, mime: String? ->
            ImageBasisReader.readThumbnail(reactContext(), imageUri, cacheKey, mime)
        }

        AsyncFunction("imageSize") Coroutine { imageUri: String ->
            ImageBasisReader.readIntrinsicSize(reactContext(), imageUri)
        }

        // Function runs synchronously, unlike the AsyncFunction entries around it.
        Function("findSilences") { bookPath: String ->
            SilenceReader.find(reactContext(), bookPath)
        }

        AsyncFunction("silenceStatuses") Coroutine { ->
            silenceStatuses()
        }

        AsyncFunction("removeSilences") Coroutine { bookPath: String ->
            SilenceReader.remove(reactContext(), bookPath)
            // Returns the updated status entry for this book; first throws NoSuchElementException
            // when no entry has this bookId, which rejects the call.
            silenceStatuses().first { it["bookId"] == bookPath }
        }
    }
}

// Opens the system folder picker; yields the picked tree URI, or null when cancelled.
private class FolderPickerContract : AppContextActivityResultContract<String, Uri?> {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            // The persistable flag lets pickFolder later persist the grant, and the prefix flag
            // extends it to documents under the picked tree.
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
        }

    /**
     * A cancelled picker gives a result code other than RESULT_OK, which maps to null; pickFolder
     * reports that as granted false.
     */
    override fun parseResult(input: String, resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
