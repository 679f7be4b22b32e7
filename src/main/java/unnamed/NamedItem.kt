// Something with a name and, maybe, a second name it is also known by (MultiRoleHelper.buildNameList lists both).
package unnamed

interface NamedItem {
    val name: String

    val alternateName: String?
}
