/*
 * Launches the file picker stored in holder using options from the first argument. Returns the
 * whole file list when multipleFiles is true, otherwise only the first file.
 */
package unnamed

import expo.modules.filesystem.PickFileOptions

internal suspend fun pickFile(holder: MutableHolder<*>, moduleArgs: Array<Any?>): Any? {
    val options = moduleArgs[0] as PickFileOptions?

    val filePickerLauncher = (holder.value ?: Checks.throwUninitialized("filePickerLauncher")) as AppContextHolder
    val initialUri = options?.initialUri
    // Null options mean no initial location, no MIME filter and single-file picking.
    val mimeTypes = options?.mimeTypes ?: emptyList()
    val multipleFiles = options?.multipleFiles ?: false
    val result = filePickerLauncher.launch(
        FilePickerInput(initialUri, mimeTypes, multipleFiles, PickerType.FILE)
    )
    if (result is PickerSuccess) {
        if (options?.multipleFiles == true) {
            return result.files
        } else {
            return ListUtils.first(result.files)
        }
    } else if (result is PickerCancelled) {
        // Cancellation reaches the caller as FilePickingException rather than a null result.
        throw FilePickingException(15)
    } else {
        ErrorReporter.unreachable()
        return null
    }
}
