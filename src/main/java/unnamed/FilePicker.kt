// expo-file-system's file picker as pickFile uses it: the launcher, its input and results, and the cancelled-picking error.
package unnamed

import android.net.Uri
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.exception.CodedException

/** The file picker's activity-result launcher, under the name the decompiled code uses. */
typealias AppContextHolder = AppContextActivityResultLauncher<FilePickerInput, Any>

/** What the picker opens: where it starts, the offered mime types (empty: any), one or several files, files or a directory. */
class FilePickerInput(val initialUri: Uri?, val mimeTypes: List<String>, val multipleFiles: Boolean, val type: PickerType)

enum class PickerType {
    FILE,
}

/** The picked documents. */
class PickerSuccess(val files: List<Uri>)

/** The user left the picker without picking. */
object PickerCancelled

/** The file picker's failure, by kind (15: the user cancelled the picking). */
class FilePickingException(kind: Int) : CodedException(
    if (kind == 15) "ERR_PICKER_CANCELLED" else throw IllegalArgumentException("No FilePickingException of kind $kind"),
    "File picking was cancelled by the user",
)
