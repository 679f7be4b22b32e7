package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/** Images for the library's screens: a copy cached under a key, and an image's size. */
object ImageBasisReader {

    /**
     * The image cached under [cacheKey] in the app's cache ("images/KEY.EXT", EXT from [mime], jpg
     * when none is given), copied from [imageUri] on the first read; answers the cached file's uri.
     */
    fun readThumbnail(context: Context, imageUri: String, cacheKey: String, mime: String?): String {
        val extension = mime?.substringAfter('/', "")?.takeIf { it.isNotEmpty() } ?: "jpg"
        val cached = File(File(context.cacheDir, "images"), "$cacheKey.$extension")
        if (!cached.exists()) {
            cached.parentFile!!.mkdirs()
            val part = File(cached.parentFile, cached.name + ".part")
            try {
                open(context, imageUri).use { input -> part.outputStream().use { input.copyTo(it) } }
                if (!part.renameTo(cached)) throw IOException("Could not cache ${cached.name}")
            } finally {
                part.delete()
            }
        }
        return Uri.fromFile(cached).toString()
    }

    /** The image's width and height in pixels, read from its header. */
    fun readIntrinsicSize(context: Context, imageUri: String): Map<String, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(context, imageUri).use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw IOException("$imageUri is not an image")
        return mapOf("width" to options.outWidth, "height" to options.outHeight)
    }

    private fun open(context: Context, imageUri: String) =
        context.contentResolver.openInputStream(Uri.parse(imageUri)) ?: throw FileNotFoundException(imageUri)
}
