package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The texts shown to the user. A text is written in English with {name} placeholders; the app
 * holds no translations here, so it is shown as written with its placeholders filled in.
 */
object Localizer {

    /** The text with each {name} replaced by the value paired with that name. */
    @JvmStatic
    fun f(context: Context, text: String, vararg values: Pair<String, Any?>): String =
        LocalizedStrings.translate(text, *values)

    /** The texts of a context. */
    @JvmStatic
    fun forContext(context: Context): LocalizedStrings = LocalizedStrings

    /** Readies the texts for a context: held in the app as written, they need no loading. */
    @JvmStatic
    fun init(context: Context) = Unit

    /** The texts, for callers without a context. */
    @JvmStatic
    fun current(): LocalizedStrings = LocalizedStrings

    /** Creates the notification channel, its name translated, where the platform has channels (API 26). */
    @JvmStatic
    fun ensureChannel(context: Context, id: String, name: String, importance: Int) {
        if (Build.VERSION.SDK_INT < 26) return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel(id, LocalizedStrings.text(name), importance))
    }
}
