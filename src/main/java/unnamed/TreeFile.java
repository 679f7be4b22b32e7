// A document of a Storage Access Framework tree (a tree Uri or a document Uri within one), read through androidx's DocumentFile.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.util.List;

public final class TreeFile implements FilePath {
    public final Context context;
    public final Uri documentUri;

    public TreeFile(Context context, Uri documentUri) {
        this.context = context;
        this.documentUri = documentUri;
    }

    private DocumentFile file() {
        return DocumentFile.fromTreeUri(this.context, this.documentUri);
    }

    public boolean exists() {
        return file().exists();
    }

    /** The child document of that name, or null when there is none. */
    public TreeFile findFile(String name) {
        DocumentFile child = file().findFile(name);
        return child == null ? null : new TreeFile(this.context, child.getUri());
    }

    public boolean delete() {
        return file().delete();
    }

    /**
     * The parent document within the tree, found through DocumentsContract.findDocumentPath; its
     * file is null for the tree's root, a missing document, or where the provider can't tell.
     */
    public DocumentEntry getDocumentEntry() {
        DocumentFile parent = null;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                DocumentsContract.Path path = DocumentsContract.findDocumentPath(this.context.getContentResolver(), this.documentUri);
                List<String> ids = path == null ? null : path.getPath();
                if (ids != null && ids.size() > 1) {
                    parent = DocumentFile.fromTreeUri(this.context, DocumentsContract.buildDocumentUriUsingTree(this.documentUri, ids.get(ids.size() - 2)));
                }
            } catch (Exception e) {
                // FileNotFoundException, or a provider that does not find paths: no parent known.
            }
        }
        return new DocumentEntry(parent);
    }

    @Override
    public String getFileName() {
        return file().getName();
    }

    @Override
    public String getPath() {
        return this.documentUri.toString();
    }

    @Override
    public boolean isDirectory() {
        return file().isDirectory();
    }

    /** A TreeFile's parent document. */
    public static final class DocumentEntry {
        private final DocumentFile documentFile;

        DocumentEntry(DocumentFile documentFile) {
            this.documentFile = documentFile;
        }

        public DocumentFile getDocumentFile() {
            return this.documentFile;
        }
    }
}
