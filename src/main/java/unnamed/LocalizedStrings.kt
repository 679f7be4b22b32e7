package unnamed

/**
 * The app's texts for callers that hold no context ([Localizer.current]). A text is written in
 * English with {name} placeholders and is shown as written, with the placeholders filled in.
 */
object LocalizedStrings {

    /** The text with each {name} replaced by the value paired with that name. */
    fun translate(text: String, vararg values: Pair<String, Any?>): String {
        var result = text
        for ((name, value) in values) {
            result = result.replace("{$name}", value.toString())
        }
        return result
    }

    /** A text without placeholders. */
    fun text(text: String): String = translate(text)
}
