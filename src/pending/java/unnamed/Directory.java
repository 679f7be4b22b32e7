/*
 * A directory node whose entries are read through DirectoryIterator. toList drains a fresh
 * iterator into a list of FileNode. iterator() hands out a new iterator on each call, so several
 * loops over one directory do not share position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class Directory extends BaseNode implements Iterable {
    public final ResourceHolder nodeInfo;

    public Directory(Scope scope, ParentRef parentRef, Attributes attributes, ResourceHolder nodeInfo) {
        super(scope, parentRef, attributes);
        this.nodeInfo = nodeInfo;
    }

    public final ArrayList toList() {
        ArrayList list = new ArrayList<>();
        DirectoryIterator iterator = new DirectoryIterator(this);
        while (iterator.hasNext()) {
            // Each entry is cast to FileNode, so the iterator must yield only file nodes or this
            // throws ClassCastException.
            list.add((FileNode) iterator.next());
        }
        return list;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new DirectoryIterator(this);
    }

    @Override
    public final String toString() {
        // fileId and nameInfo are not declared here but taken from the base node.
        String fileName = nameInfo.getName();
        return "Directory{fileId=" + fileId + ", fileName='" + fileName + "'}";
    }
}
