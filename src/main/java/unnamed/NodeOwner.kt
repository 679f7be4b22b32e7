// Something that holds a node of a tree, the node listing its children.
package unnamed

interface NodeOwner {
    fun getNode(): Node

    interface Node {
        fun children(): Iterable<*>
    }
}
