// An enum's entries as a read-only list over its values array.
package unnamed

class EnumEntryList(private val values: Array<out Enum<*>>) : AbstractList<Enum<*>>(), RandomAccess {
    override val size: Int
        get() = values.size

    override fun get(index: Int): Enum<*> = values[index]
}
