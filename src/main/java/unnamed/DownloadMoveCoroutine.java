/*
 * Runs one of three download-folder tasks as a coroutine body chosen by kind: kind 0 clears the
 * saved location and schedules a move, kind 1 schedules a move only when one is due, and any other
 * kind returns the location and move state as a map. create copies kind and the module into a
 * fresh instance, and invoke runs that copy's invokeSuspend, so each call starts from new lambda
 * state. All three share the no-backup "downloads" folder with its location.txt, per-download
 * moving.txt markers and move-error.txt, and the unique "download-move" WorkManager job.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.valtario.download.MoveWorker;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadMoveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Selects the body in invokeSuspend: 0, 1, or any other value for the status report.
     */
    public final int kind;
    public final DownloadModule contextProvider;

    public DownloadMoveCoroutine(int kind, Continuation continuation, DownloadModule contextProvider) {
        super(2, continuation);
        this.kind = kind;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        DownloadModule contextProvider = this.contextProvider;
        switch (this.kind) {
            case 0:
                return new DownloadMoveCoroutine(0, continuation, contextProvider);
            case 1:
                return new DownloadMoveCoroutine(1, continuation, contextProvider);
            default:
                return new DownloadMoveCoroutine(2, continuation, contextProvider);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        CoroutineScope receiver2 = (CoroutineScope) receiver;
        Continuation continuation2 = (Continuation) continuation;
        switch (this.kind) {
            case 0:
                return ((DownloadMoveCoroutine) create(receiver2, continuation2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DownloadMoveCoroutine) create(receiver2, continuation2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DownloadMoveCoroutine) create(receiver2, continuation2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        TimeUnit unit = TimeUnit.SECONDS;
        // Starts as an empty path so that a tree id without a colon still reports a path; it
        // becomes null only when there is no tree id at all.
        String path = "";
        DownloadModule contextProvider = this.contextProvider;
        switch (this.kind) {
            case 0: /* resets the download location to the default folder and schedules a move */
                // Rethrows if the coroutine was resumed with a failure result rather than a value.
                ResultKt.throwOnFailure(object);
                ReactApplicationContext context = contextProvider.getReactContext();
                File outputDir = new File(context.getNoBackupFilesDir(), "downloads");
                // The folder must exist before the temporary file is written; the mkdirs result is
                // not checked.
                outputDir.mkdirs();
                // The empty location is written to a temporary file and then renamed over
                // location.txt rather than written in place. The status branch reads empty content
                // as no location and so falls back to local storage.
                File temporaryLocationFile = new File(outputDir, "location.txt.tmp");
                FilesKt.writeText(temporaryLocationFile, "", TextCharsets.utf8);
                temporaryLocationFile.renameTo(new File(outputDir, "location.txt"));
                ReactApplicationContext context2 = contextProvider.getReactContext();
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MoveWorker.class)
                        .setInitialDelay(0L, unit)
                        .build();

                // With APPEND_OR_REPLACE under the unique name "download-move", this request is
                // chained after any pending move instead of running beside it. If the existing
                // chain failed or was cancelled, a new chain is started instead.
                WorkManager.getInstance(context2).enqueueUniqueWork("download-move", ExistingWorkPolicy.APPEND_OR_REPLACE, request);

                return Unit.INSTANCE;
            case 1: /* schedules a move when one is waiting or pending but not running */
                ResultKt.throwOnFailure(object);
                ReactApplicationContext context3 = contextProvider.getReactContext();
                // Nothing is scheduled while a move is already running.
                if (!ActivityUtils.INSTANCE.isMoving(context3)) {
                    // A positive remaining count means work is waiting, so the marker scan is
                    // skipped and a request is enqueued directly.
                    if (ActivityUtils.INSTANCE.remainingCount(context3) <= 0) {
                        File outputDir2 = new File(context3.getNoBackupFilesDir(), "downloads");

                        // listFiles returns null when the folder is missing or cannot be read,
                        // hence the fallback to an empty array. JobFileFilter(1) decides which
                        // entries count as downloads.
                        File[] files = outputDir2.listFiles(new JobFileFilter(1));
                        List downloads = ArraysKt.toList(files == null ? new File[0] : files);
                        if (downloads.isEmpty()) {
                            return Unit.INSTANCE;
                        }
                        // A download folder holding a moving.txt marker still has a move pending.
                        Iterator iterator = downloads.iterator();
                        File movingMarkerFile;
                        // The loop scans until some download has a moving.txt file, and running
                        // out of entries returns without scheduling. A marker whose trimmed text
                        // is empty still counts, because only a missing file gives null.
                        do {
                            if (!iterator.hasNext()) {
                                return Unit.INSTANCE;
                            }
                            File downloadDir = (File) iterator.next();
                            movingMarkerFile = new File(downloadDir, "moving.txt");
                            if (!movingMarkerFile.isFile()) {
                                movingMarkerFile = null;
                            }
                        } while ((movingMarkerFile != null
                                ? CharUtils.trim(FilesKt.readText(movingMarkerFile, TextCharsets.utf8)).toString()
                                : null) == null);
                    }

                    // Reached when either the remaining count is positive or a moving marker was
                    // found.
                    OneTimeWorkRequest request2 = new OneTimeWorkRequest.Builder(MoveWorker.class)
                            .setInitialDelay(0L, unit)
                            .build();

                    WorkManager.getInstance(context3).enqueueUniqueWork("download-move", ExistingWorkPolicy.APPEND_OR_REPLACE, request2);
                }
                return Unit.INSTANCE;
            default: /* reports the download location and the move state */
                ResultKt.throwOnFailure(object);
                ReactApplicationContext context5 = contextProvider.getReactContext();
                File testFile = new File(new File(context5.getNoBackupFilesDir(), "downloads"), "location.txt");
                File locationFile = (testFile.isFile() ? testFile : null);
                // A missing location.txt and one holding only blanks both end up as a null uri
                // after the length check below.
                String uriString = locationFile != null ? CharUtils.trim(FilesKt.readText(locationFile, TextCharsets.utf8)).toString() : null;
                if (uriString == null || uriString.length() == 0) {
                    uriString = null;
                }
                String treeDocumentId;
                if (uriString != null) {
                    Object result;
                    try {
                        // getTreeDocumentId throws for a uri that is not a document tree uri. The
                        // failure is caught and treated as having no tree id, which also nulls
                        // volume and path.
                        result = DocumentsContract.getTreeDocumentId(Uri.parse(uriString));
                    } catch (Throwable th2) {
                        result = new Result.Failure(th2);
                    }
                    treeDocumentId = (String) (result instanceof Result.Failure ? null : result);
                } else {
                    treeDocumentId = null;
                }
                Pair uriPair = new Pair("uri", uriString);
                String storageType = null;
                if (treeDocumentId != null) {
                    // The volume is the text before the first colon. For example,
                    // "primary:Download/App" gives "primary", "1A2B-3C4D:Music" gives "removable",
                    // and an id with no colon gives an empty volume and so a null type.
                    String volumeName = StringsKt.substringBefore(treeDocumentId, ':', "");
                    if (volumeName.length() == 0) {
                        volumeName = null;
                    }
                    if (volumeName != null) {
                        storageType = "primary";
                        if (!volumeName.equals("primary")) {
                            storageType = "removable";
                        }
                    }
                }
                Pair volumePair = new Pair("volume", storageType);
                if (treeDocumentId != null) {
                    // The path is everything after the first colon, so "primary:Download/App"
                    // gives "Download/App".
                    int index = treeDocumentId.indexOf(':');
                    if (index != -1) {
                        path = treeDocumentId.substring(index + 1, treeDocumentId.length());
                    }
                } else {
                    path = null;
                }
                Pair pathPair = new Pair("path", path);
                ReactApplicationContext context6 = contextProvider.getReactContext();
                // Availability is checked on the local downloads folder when no location is saved,
                // and otherwise on the document tree at the saved uri.
                Boolean available = (uriString == null ?
                        new LocalStorage(new File(context6.getNoBackupFilesDir(), "downloads")) :
                        new DocumentStorage(context6, Uri.parse(uriString))).available();
                Pair availablePair = new Pair("available", available);
                Boolean moving = ActivityUtils.INSTANCE.isMoving(contextProvider.getReactContext());
                Pair movingPair = new Pair("moving", moving);
                // The count is sent as a double because JavaScript numbers are doubles on the
                // React Native bridge.
                Double waiting = (double) ActivityUtils.INSTANCE.remainingCount(contextProvider.getReactContext());
                Pair waitingPair = new Pair("waiting", waiting);
                ReactApplicationContext context7 = contextProvider.getReactContext();
                File errorFile = new File(new File(context7.getNoBackupFilesDir(), "downloads"), "move-error.txt");
                File errorFile2 = (errorFile.isFile() ? errorFile : null);
                String errorMessage = null;
                if (errorFile2 != null) {
                    // The error text is returned as read, without trimming, and stays null when
                    // there is no move-error.txt.
                    errorMessage = FilesKt.readText(errorFile2, TextCharsets.utf8);
                }
                Pair[] pairArr = new Pair[]{uriPair,
                        volumePair,
                        pathPair,
                        availablePair,
                        movingPair,
                        waitingPair,
                        new Pair("error", errorMessage)};
                // The map's keys are uri, volume, path, available, moving, waiting and error, and
                // uri, volume, path and error may be null.
                return MapsKt.mapOf(pairArr);
        }
    }
}
