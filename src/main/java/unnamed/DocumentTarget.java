// What SafDocumentProvider opens to write at: a document of a Storage Access Framework tree.
package unnamed;

public final class DocumentTarget extends Target {
    public final TreeFile treeFile;

    /** inDirectory: whether the written document goes into treeFile (a directory) rather than being treeFile. */
    public DocumentTarget(DestinationSpec options, TreeFile treeFile, boolean inDirectory) {
        this.treeFile = treeFile;
    }
}
