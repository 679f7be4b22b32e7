package unnamed;

/** A node of a tree, that a {@link Slot} pairs with an index; it declares no members of its own. */
public interface TreeNode {
}
