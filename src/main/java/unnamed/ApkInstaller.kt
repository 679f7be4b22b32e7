package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.File
import java.security.MessageDigest

/*
 * Installing an update: whether the app may install packages, the settings screen that allows it,
 * and handing a downloaded APK to the system's package installer.
 */

/** Whether the app may install packages: on Android 8 and later per app, before that system-wide. */
fun canInstall(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= 26) {
        context.packageManager.canRequestPackageInstalls()
    } else {
        @Suppress("DEPRECATION")
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
    }

/** The "install unknown apps" screen for this app; null before Android 8, which has none. */
fun installSettingsIntent(context: Context): Intent? =
    if (Build.VERSION.SDK_INT >= 26) {
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    } else {
        null
    }

/**
 * Checks that [apk] has the SHA-256 [sha256] (hex), then writes it into a package installer session
 * and commits it; [InstallResultReceiver] hears how the install ends. A mismatch is kept as the
 * updater's last error and thrown.
 */
fun installApk(context: Context, apk: File, sha256: String) {
    UpdaterModule.lastError = null
    val digest = MessageDigest.getInstance("SHA-256")
    apk.inputStream().use { from ->
        val buffer = ByteArray(0x10000)
        while (true) {
            val n = from.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
    }
    val actual = digest.digest().joinToString("") { "%02x".format(it) }
    if (!actual.equals(sha256, ignoreCase = true)) {
        val message = Localizer.f(context, "The download does not match the release.")
        UpdaterModule.lastError = message
        throw UpdateException(message, 3)
    }
    val installer = context.packageManager.packageInstaller
    val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
    params.setSize(apk.length())
    val sessionId = installer.createSession(params)
    installer.openSession(sessionId).use { session ->
        try {
        session.openWrite(apk.name, 0, apk.length()).use { to ->
            apk.inputStream().use { it.copyTo(to) }
            session.fsync(to)
        }
        // The installer adds the status to the intent, so it must stay mutable.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        val status = PendingIntent.getBroadcast(context, sessionId, Intent(context, InstallResultReceiver::class.java), flags)
        session.commit(status.intentSender)
        } catch (e: Throwable) {
            runCatching { session.abandon() }
            throw e
        }
    }
}
