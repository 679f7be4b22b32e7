/*
 * Registers the "ValtarioUpdater" functions used for self-updating. They report the build's
 * version code and whether installs are allowed, and choose a supported ABI. They also open the
 * install settings and install a release. install downloads the APK into the cache directory,
 * capped at the caller's size, and then passes the file and its sha256 to installApk. download
 * follows up to eight redirects itself, refuses any hop that is not https, and streams the body
 * with a byte cap. lastError is a volatile companion field that the lastError function reads.
 */
package unnamed

import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module
import unnamed.ModuleDefinition
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class UpdaterModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("ValtarioUpdater")

        Function("versionCode") {
            BuildConfig.VERSION_CODE
        }

        Function("canInstall") {
            canInstall(requireReactContext())
        }

        Function("lastError") {
            lastError
        }

        // The first of the offered ABIs that this device can run.
        Function("pickAbi") { abis: List<String> ->
            abis.firstOrNull { it in Build.SUPPORTED_ABIS }
        }

        // When installSettingsIntent returns null, no activity is started.
        AsyncFunction("openInstallSettings") {
            val context = requireReactContext()
            installSettingsIntent(context)?.let(context::startActivity)
        }

        // size arrives as a Double and is truncated by toLong before it becomes the byte cap.
        AsyncFunction("install") { url: String, sha256: String, size: Double ->
            val context = requireReactContext()
            // The fixed name means each install reuses the same cache file.
            val apk = File(context.cacheDir, "update.apk")
            download(url, apk, size.toLong())
            installApk(context, apk, sha256)
        }
    }

    fun requireReactContext(): ReactApplicationContext =
        appContext.reactContextHolder.get() ?: throw ContextException(26)

    companion object {
        // Volatile, so a value written on one thread is visible to the lastError function running
        // on another.
        @Volatile
        var lastError: String? = null
    }

    // Redirects are followed by hand so that every hop is held to https.
    fun download(address: String, file: File, maxBytes: Long) {
        var location = URL(address)
        // Each redirect uses up one pass. For example, seven redirects followed by a 200 succeed
        // on the eighth pass, while eight redirects fall through to the throw at the end.
        repeat(8) {
            // Checked on every pass, so a redirect to plain http fails just as a starting http
            // address does.
            if (location.protocol != "https") {
                throw UpdateException(Localizer.f(requireReactContext(), "Updates come only over https."), 3)
            }
            val connection = location.openConnection() as HttpURLConnection
            // Turned off so that each hop comes back here and gets the https check.
            connection.instanceFollowRedirects = false
            // Waits 30 seconds to connect and up to 60 seconds for each read.
            connection.connectTimeout = 30_000
            connection.readTimeout = 60_000
            try {
                val status = connection.responseCode
                if (status in 300..399) {
                    val next = connection.getHeaderField("Location")
                        ?: throw UpdateException(
                            Localizer.f(
                                requireReactContext(),
                                "The server answered HTTP {status} without an address to go to.",
                                "status" to status,
                            ),
                            3,
                        )
                    // Resolved against the current URL, so a relative Location such as /app.apk
                    // keeps the current host.
                    location = URL(location, next)
                    // Moves on to the next pass of repeat; it does not leave download.
                    return@repeat
                }
                if (status != 200) {
                    throw UpdateException(
                        Localizer.f(requireReactContext(), "The server answered HTTP {status}.", "status" to status),
                        3,
                    )
                }
                // Held to the release's size, so a bad address cannot fill the disk.
                var received = 0L
                // The file is opened only after a 200, so error statuses and redirects never touch
                // it.
                connection.inputStream.use { from ->
                    file.outputStream().use { to ->
                        val buffer = ByteArray(0x10000)
                        while (true) {
                            val n = from.read(buffer)
                            if (n < 0) break
                            received += n
                            // Checked before writing. With maxBytes 100, reads of 64 and then 64
                            // give 128, and the method throws before the second chunk is written.
                            if (received > maxBytes) {
                                throw SizeLimitException("The download is larger than the release.")
                            }
                            to.write(buffer, 0, n)
                        }
                    }
                }
                return
            } finally {
                // Runs on every exit from the pass: a redirect, a thrown error or the success
                // return.
                connection.disconnect()
            }
        }
        // Reached only when all eight passes ended in redirects.
        throw UpdateException(Localizer.f(requireReactContext(), "The server sent the download through too many addresses."), 3)
    }
}
