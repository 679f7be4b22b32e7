// A parsed media type ("text/plain; charset=utf-8"): the original text, its lowercased type and its parameters.
package unnamed

import java.nio.charset.Charset
import java.util.regex.Pattern

class MediaType(
    private val mediaType: String,
    @JvmField val type: String,
    private val parameterNamesAndValues: Array<String?>,
) {
    /** The charset parameter, or [defaultValue] when it is absent or names no known charset. */
    fun charset(defaultValue: Charset?): Charset? {
        var i = 0
        while (i < parameterNamesAndValues.size) {
            if (parameterNamesAndValues[i].equals("charset", ignoreCase = true)) {
                val name = parameterNamesAndValues[i + 1] ?: return defaultValue
                return try {
                    Charset.forName(name)
                } catch (e: IllegalArgumentException) {
                    defaultValue
                }
            }
            i += 2
        }
        return defaultValue
    }

    override fun toString(): String = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""

        /** type "/" subtype, both tokens. */
        @JvmField
        val TYPE_PATTERN: Pattern = Pattern.compile("$TOKEN/$TOKEN")

        /** One ";" parameter: name, then a token value (group 2) or a quoted one (group 3); an empty parameter has no groups. */
        @JvmField
        val PARAM_PATTERN: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}
