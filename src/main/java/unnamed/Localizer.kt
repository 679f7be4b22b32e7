package unnamed

import android.content.Context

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

    /** The texts, for callers without a context. */
    @JvmStatic
    fun current(): LocalizedStrings = LocalizedStrings
}
