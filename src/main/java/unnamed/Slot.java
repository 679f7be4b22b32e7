package unnamed;

/**
 * An immutable pair of a TreeNode and an int index.
 */
public final class Slot {
    public final int index;
    public final TreeNode node;

    public Slot(TreeNode treeNode, int i) {
        this.index = i;
        this.node = treeNode;
    }
}
