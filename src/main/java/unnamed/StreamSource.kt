// What lists the items under an item of a tree (MultiRoleHelper lists the children of a NodeOwner's node).
package unnamed

interface StreamSource {
    fun iterate(o: Any?): Iterable<*>
}
