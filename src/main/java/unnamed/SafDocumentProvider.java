/*
 * Opens targets and moves documents inside a Storage Access Framework tree wrapped by a TreeFile.
 * open checks the source file name and what already exists at the tree file, honours the overwrite
 * option, and returns a DocumentTarget. move relocates the tree file's document into another
 * DocumentTarget's tree through DocumentsContract.moveDocument. Every error raised inside open,
 * checked or not, leaves unchanged through sneakyThrow.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.Result.Failure;

public final class SafDocumentProvider extends MessageCodec {
    public final ReactApplicationContext context;
    public final TreeFile treeFile;

    public SafDocumentProvider(TreeFile treeFile, ReactApplicationContext context) {
        this.treeFile = treeFile;
        this.context = context;
    }

    @Override
    public final Target open(FilePath path, DestinationSpec options) {
        try {
            String fileName = path.getFileName();
            // A path without a file name is rejected before any storage is touched.
            if (fileName == null) {
                throw new ContextException(KmFormatter.format("Source ", path.getPath(), " has no file name"), (Throwable) null);
            } else if (options.isDirectory) {
                // Directory targets: when the tree file is missing, it is accepted only if the
                // path is a directory and a TreeFile rebuilt from its document entry's uri exists.
                // Otherwise error code 12 is raised.
                if (!this.treeFile.exists()) {
                    if (path.isDirectory()) {
                        DocumentFile documentFile = (DocumentFile) this.treeFile.getDocumentEntry().getDocumentFile();
                        TreeFile treeFile = null;
                        if (documentFile != null) {
                            Uri uri = documentFile.getUri();
                            if (uri != null) {
                                treeFile = new TreeFile(this.treeFile.context, uri);
                            }
                        }
                        if (treeFile == null || !treeFile.exists()) {
                            throw new ContextException(12);
                        }
                        return new DocumentTarget(options, this.treeFile, false);
                    }
                    throw new ContextException(12);
                }
                // When the tree file exists, a child with the source's file name is looked up. An
                // existing child is deleted only when overwrite is set; otherwise error 11 is
                // raised.
                TreeFile findFile = this.treeFile.findFile(fileName);
                if (findFile != null) {
                    if (options.overwrite) {
                        findFile.delete();
                    } else {
                        throw new ContextException(11);
                    }
                }
                return new DocumentTarget(options, this.treeFile, true);
            } else if (this.treeFile.exists()) {
                if (options.overwrite) {
                    this.treeFile.delete();
                } else {
                    throw new ContextException(11);
                }
            }
            return new DocumentTarget(options, this.treeFile, false);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the throw only satisfies the compiler.
            // ContextException and any other throwable leave open exactly as they were thrown.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the moved document's uri. It returns null when the target is not a DocumentTarget,
     * when a document file or uri is missing on either side, or when moveDocument throws.
     */
    @Override
    public final Uri move(Target target) {
        Object obj;
        if (target instanceof DocumentTarget) {
            TreeFile treeFile = ((DocumentTarget) target).treeFile;
            TreeFile treeFile2 = this.treeFile;
            DocumentFile documentFile = (DocumentFile) treeFile2.getDocumentEntry().getDocumentFile();
            Object obj2 = null;
            if (documentFile != null) {
                Uri sourceParent = documentFile.getUri();
                if (sourceParent != null) {
                    DocumentFile documentFile2 = (DocumentFile) treeFile.getDocumentEntry().getDocumentFile();
                    if (documentFile2 != null) {
                        Uri targetParent = documentFile2.getUri();
                        if (targetParent != null) {
                            try {
                                // moveDocument moves treeFile2.documentUri. It passes this tree's
                                // document uri as the source parent and the target tree's document
                                // uri as the new parent.
                                obj = DocumentsContract.moveDocument(this.context.getContentResolver(), treeFile2.documentUri, sourceParent, targetParent);
                            } catch (Throwable th) {
                                // A thrown error is wrapped in a Failure, so the check below turns
                                // it into a null result instead of letting it propagate.
                                obj = new Failure(th);
                            }
                            if (!(obj instanceof Failure)) {
                                obj2 = obj;
                            }
                            return (Uri) obj2;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The root is the same TreeFile this provider was constructed with.
     */
    @Override
    public final FilePath getRoot() {
        return this.treeFile;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable propagates unchanged. The
        // RuntimeException return type only exists so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
