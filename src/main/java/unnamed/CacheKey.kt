// A cache key: the text it stands for, and whether that text is stored as it is rather than hashed.
package unnamed

interface CacheKey {
    val text: String

    fun isPlain(): Boolean
}

/** Several cache keys under which one entry may be found, in order; it stands for its first key's text. */
class KeyList(val keys: List<CacheKey>) : CacheKey {
    override val text: String
        get() = keys[0].text

    override fun isPlain(): Boolean = false
}
