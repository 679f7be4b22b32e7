/*
 * Serves ten download operations for a host module, picking one by the opcode fixed at
 * construction and reading any arguments from an Object array passed to invoke. Jobs are stored
 * through DownloadHelper, one job file each, and the repair, status and space operations walk
 * those files, parse each into a DownloadRequest and skip any that fail to parse. The status and
 * space operations group jobs by distinct location and list each location's book folders once.
 * Exceptions from listing, size lookups and path resolution become null and fall back to empty or
 * zero values. Results come back as Unit, strings, booleans or maps built from key-value pairs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.StatFs;

import androidx.work.WorkInfo;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

public final class BookDownloadDispatcher implements Function1 {
    /**
     * Selects the branch of invoke: 0 to 8 each pick a case, and any other value reaches the
     * battery-optimization query.
     */
    public final int opcode;
    /**
     * Supplies the React and app contexts that every branch uses.
     */
    public final DownloadModule host;
    public BookDownloadDispatcher(DownloadModule host, int opcode) {
        this.opcode = opcode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        Object[] array;
        switch (this.opcode) {
            case 0: {
                array = (Object[]) obj;
                String json = (String) array[0];
                kotlin.text.Regex requestPattern = DownloadRequest.PATTERN;
                // A null parse result means the JSON did not form a valid request, so it is
                // rejected before anything is stored.
                DownloadRequest request = RequestParser.parse(json);
                if (request == null) {
                    throw sneakyThrow(new expo.modules.kotlin.exception.InvalidArgumentsException("The download request is not valid."));
                }
                DownloadHelper.saveDownloadJob(this.host.getReactContext(), request);
                return Unit.INSTANCE;
            }
            case 1: {
                array = (Object[]) obj;
                // args[0] is passed as the id of the download to remove, and the result is Unit.
                DownloadHelper.removeDownload(this.host.getReactContext(), (String) array[0]);
                return Unit.INSTANCE;
            }
            case 2: {
                array = (Object[]) obj;
                Object first = array[0];
                // args[0] and args[1] become the two flags stamped onto every job that this branch
                // rewrites.
                boolean repaired = (Boolean) array[1];
                boolean value = (Boolean) first;
                ReactApplicationContext reactContext = this.host.getReactContext();
                DownloadFlags flags = new DownloadFlags(value, repaired);
                // Walks every stored job and rewrites the ones whose book folder is unusable or
                // incomplete; for example, a request for files a and b with only a on disk is
                // saved again with the new flags.
                for (File file : (Iterable<File>) DownloadHelper.listJobFiles(reactContext)) {
                    DownloadRequest request = DownloadHelper.readJobFile(file);
                    if (request == null) {
                        continue;
                    }
                    Object resolved;
                    try {
                        // The false argument is passed through to openDirectory as given; any
                        // throw counts as the folder not existing, which sends the job straight to
                        // the rewrite.
                        resolved = DownloadHelper.createFileSource(reactContext, request.location).openDirectory(request.bookId, false);
                    } catch (Throwable th) {
                        resolved = null;
                    }
                    DownloadFolder book = (DownloadFolder) resolved;
                    // A folder that can't be opened skips both checks below, so its job is always
                    // rewritten.
                    if (book != null) {
                        Map availableSizes = book.entries();
                        List partDownloads = request.files;
                        // An existing folder with no listed files in the request is never
                        // rewritten.
                        if (partDownloads.isEmpty()) {
                            continue;
                        }
                        // Jobs whose files are all present are left untouched
                        boolean missing = false;
                        for (Object part : partDownloads) {
                            if (!availableSizes.containsKey(((BookFile) part).name)) {
                                missing = true;
                                break;
                            }
                        }
                        if (!missing) {
                            continue;
                        }
                    }
                    // Reached when the folder is missing or at least one listed file is absent;
                    // the saved copy carries the new flags.
                    DownloadHelper.saveDownloadJob(reactContext, DownloadRequest.copy(request, flags, null, null, 495));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ReactApplicationContext reactContext = this.host.getReactContext();
                // Each job file is kept next to its parsed request, because error.txt and old.json
                // are read from that job directory later.
                ArrayList<Pair> jobs = new ArrayList<>();
                for (File file : (Iterable<File>) DownloadHelper.listJobFiles(reactContext)) {
                    DownloadRequest request = DownloadHelper.readJobFile(file);
                    if (request != null) {
                        jobs.add(new Pair<>(file, request));
                    }
                }
                ArrayList locations = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(jobs, 10));
                for (Pair job : jobs) {
                    locations.add(((DownloadRequest) job.getSecond()).location);
                }
                // Deduplicates locations so that each storage backend is listed once, however many
                // jobs share it.
                Iterable distinctLocations = ListUtils.toList(CollectionsKt.toSet(locations));
                int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(distinctLocations, 10));
                LinkedHashMap booksByLocation = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object location : distinctLocations) {
                    StorageBackend source = DownloadHelper.createFileSource(reactContext, (String) location);
                    Map books;
                    // An unavailable location or a failed listing maps to null, which later marks
                    // every job at that location as unavailable.
                    if (source.available()) {
                        Object listed;
                        try {
                            listed = source.listDirectories();
                        } catch (Throwable th) {
                            listed = null;
                        }
                        books = (Map) listed;
                    } else {
                        books = null;
                    }
                    booksByLocation.put(location, books);
                }
                ArrayList result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(jobs, 10));
                for (Pair job : jobs) {
                    File jobDir = (File) job.getFirst();
                    DownloadRequest request = (DownloadRequest) job.getSecond();
                    String downloadLocation = request.location;
                    String bookId = request.bookId;
                    List partDownloads = request.files;
                    // Looks up the listing made once per location, then the job's book by its id.
                    Map books = (Map) booksByLocation.get(downloadLocation);
                    // A book missing from a listable location leaves book null but does not by
                    // itself set unavailable.
                    DownloadFolder book = books != null ? (DownloadFolder) books.get(bookId) : null;
                    Map sizes;
                    if (book != null) {
                        Object fileSizes;
                        try {
                            fileSizes = book.entries();
                        } catch (Throwable th) {
                            fileSizes = null;
                        }
                        sizes = (Map) fileSizes;
                    } else {
                        sizes = null;
                    }
                    Map empty = MapsKt.emptyMap();
                    // Missing sizes fall back to an empty map, so every file counts as not
                    // downloaded and all byte sums stay 0.
                    if (sizes == null) {
                        sizes = empty;
                    }
                    ArrayList downloaded = new ArrayList<>();
                    // A file counts as downloaded when its exact name appears in the folder
                    // entries, whatever size is recorded.
                    for (Object part : partDownloads) {
                        if (sizes.containsKey(((BookFile) part).name)) {
                            downloaded.add(part);
                        }
                    }
                    long partialBytes = 0L;
                    for (Object part : partDownloads) {
                        // In-progress files are looked up by name plus .part, so bytes already
                        // written for unfinished files still count toward progress.
                        Long size = (Long) sizes.get(((BookFile) part).name.concat(".part"));
                        partialBytes += size != null ? size.longValue() : 0L;
                    }
                    BookFile cover = request.cover;
                    String coverName;
                    if (cover != null) {
                        coverName = cover.name;
                        // The cover name is reported only when that file is present in the folder.
                        if (!sizes.containsKey(coverName)) {
                            coverName = null;
                        }
                    } else {
                        coverName = null;
                    }
                    Map paths;
                    if (book != null) {
                        Object resolvedPaths;
                        try {
                            ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(downloaded, 10));
                            for (Object part : downloaded) {
                                names.add(((BookFile) part).name);
                            }
                            // Resolves paths for the downloaded files plus the cover if it is
                            // present; a throw here makes paths null, which marks the job
                            // unavailable.
                            resolvedPaths = book.resolvePaths(CollectionsKt.plus(names, CollectionsKt.listOfNotNull(coverName)));
                        } catch (Throwable th) {
                            resolvedPaths = null;
                        }
                        paths = (Map) resolvedPaths;
                    } else {
                        paths = null;
                    }
                    File errorFile = new File(jobDir, "error.txt");
                    // error.txt is read as UTF-8 only when it exists as a regular file, and its
                    // presence alone turns a job that would be stopped into failed.
                    if (!errorFile.isFile()) {
                        errorFile = null;
                    }
                    String error;
                    if (errorFile != null) {
                        error = FilesKt.readText(errorFile, TextCharsets.utf8);
                    } else {
                        error = null;
                    }
                    Pair bookIdPair = new Pair<>("bookId", bookId);
                    // Complete means every listed file is present, so a job whose request lists no
                    // files counts as complete.
                    boolean complete = downloaded.size() == partDownloads.size();
                    // The work state is looked up by book id, so all jobs for the same book share
                    // one state.
                    WorkInfo.State downloadState = DownloadHelper.getDownloadStatus(reactContext, bookId);
                    boolean hasError = error != null;
                    // RUNNING gives running, and ENQUEUED or BLOCKED give waiting. Any other
                    // state, null included, gives done for a complete job; an incomplete job is
                    // failed when the work failed or an error file exists, and stopped otherwise.
                    // For example, SUCCEEDED with one of two files present and no error gives
                    // stopped.
                    String state = downloadState == WorkInfo.State.RUNNING ? "running"
                            : downloadState != WorkInfo.State.ENQUEUED && downloadState != WorkInfo.State.BLOCKED
                            ? complete ? "done" : downloadState != WorkInfo.State.FAILED && !hasError ? "stopped" : "failed" : "waiting";
                    // Example: files a of 100 and b of 200 bytes, with entries a=100 and
                    // b.part=50, give downloaded [a], doneBytes 100 and partialBytes 50, so
                    // bytesDone is 150 of a bytesTotal of 300.
                    long doneBytes = 0L;
                    for (Object part : downloaded) {
                        Long size = (Long) sizes.get(((BookFile) part).name);
                        doneBytes += size != null ? size.longValue() : 0L;
                    }
                    // bytesTotal uses the sizes declared in the request, not the sizes found on
                    // disk.
                    long totalBytes = 0L;
                    for (Object part : partDownloads) {
                        totalBytes += ((BookFile) part).size;
                    }
                    ArrayList fileNames = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(downloaded, 10));
                    for (Object part : downloaded) {
                        fileNames.add(((BookFile) part).name);
                    }
                    // Unavailable when the location could not be listed, or when the book exists
                    // but path resolution failed.
                    boolean unavailable = books == null || book != null && paths == null;
                    Pair[] entries = new Pair[11];
                    entries[0] = bookIdPair;
                    entries[1] = new Pair<>("state", state);
                    // Byte counts are converted to double before they go into the map.
                    entries[2] = new Pair<>("bytesDone", (double) (doneBytes + partialBytes));
                    entries[3] = new Pair<>("bytesTotal", (double) totalBytes);
                    entries[4] = new Pair<>("files", fileNames);
                    entries[5] = new Pair<>("cover", coverName);
                    // Paths falls back to an empty map rather than null, while cover and error may
                    // be null.
                    entries[6] = new Pair<>("paths", paths == null ? empty : paths);
                    entries[7] = new Pair<>("unavailable", unavailable);
                    // oldCopies only reports whether old.json exists as a file in the job
                    // directory.
                    entries[8] = new Pair<>("oldCopies", new File(jobDir, "old.json").isFile());
                    entries[9] = new Pair<>("location", request.location);
                    entries[10] = new Pair<>("error", error);
                    result.add(MapBuilder.mapOf(entries));
                }
                // One map per parsed job, in job-file order.
                return result;
            }
            case 4: {
                ReactApplicationContext reactContext = this.host.getReactContext();
                // Free and total space come first from the backend for the location named by
                // readLocationName.
                StorageBackend source = DownloadHelper.createFileSource(reactContext, DownloadHelper.readLocationName(reactContext));
                Object spaceResult;
                try {
                    // available() runs inside the try, so a throw from it also falls back to
                    // StatFs.
                    if (!source.available()) {
                        source = null;
                    }
                    if (source != null) {
                        spaceResult = source.getStorageSpace();
                    } else {
                        spaceResult = null;
                    }
                } catch (Throwable th) {
                    spaceResult = null;
                }
                Pair space = (Pair) spaceResult;
                if (space == null) {
                    // Fall back to the space of the file system holding the download directory
                    File downloadDir = DownloadHelper.downloadDir(reactContext);
                    File parentFile = downloadDir.getParentFile();
                    String path;
                    // Uses the parent of the download directory, or the directory itself when it
                    // has no parent.
                    if (parentFile == null || (path = parentFile.getPath()) == null) {
                        path = downloadDir.getPath();
                    }
                    StatFs statFs = new StatFs(path);
                    Long availableBytes = statFs.getAvailableBytes();
                    Long totalBytes = statFs.getTotalBytes();
                    space = new Pair<>(availableBytes, totalBytes);
                }
                ArrayList<DownloadRequest> requests = new ArrayList<>();
                for (File file : (Iterable<File>) DownloadHelper.listJobFiles(reactContext)) {
                    DownloadRequest request = DownloadHelper.readJobFile(file);
                    if (request != null) {
                        requests.add(request);
                    }
                }
                ArrayList locations = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(requests, 10));
                for (DownloadRequest request : requests) {
                    locations.add(request.location);
                }
                // For each job at a listable location, usedBytes adds the sum of the file sizes
                // of its book: files of 10 and 30 bytes add 40. Books not found or
                // without files add 0, and two jobs for one book each add it.
                long usedBytes = 0L;
                for (String location : (List<String>) ListUtils.toList(CollectionsKt.toSet(locations))) {
                    StorageBackend locationSource = DownloadHelper.createFileSource(reactContext, location);
                    // Locations that are unavailable or fail to list add nothing to usedBytes.
                    if (locationSource.available()) {
                        Object listed;
                        try {
                            listed = locationSource.listDirectories();
                        } catch (Throwable th) {
                            listed = null;
                        }
                        Map books = (Map) listed;
                        if (books == null) {
                            continue;
                        }
                        // Jobs are matched to this location by equal location strings, so each job
                        // is counted under exactly one location.
                        ArrayList<DownloadRequest> matching = new ArrayList<>();
                        for (DownloadRequest request : requests) {
                            if (Assertions.areEqual(request.location, location)) {
                                matching.add(request);
                            }
                        }
                        for (DownloadRequest request : matching) {
                            DownloadFolder book = (DownloadFolder) books.get(request.bookId);
                            long bookBytes;
                            if (book != null) {
                                Object totalResult;
                                try {
                                    // A throw while reading the entries counts the book as 0
                                    // bytes.
                                    totalResult = CollectionsKt.sumOfLong((Iterable<Long>) book.entries().values());
                                } catch (Throwable th) {
                                    totalResult = null;
                                }
                                Long total = (Long) totalResult;
                                if (total != null) {
                                    bookBytes = total;
                                } else {
                                    bookBytes = 0L;
                                }
                            } else {
                                bookBytes = 0L;
                            }
                            usedBytes += bookBytes;
                        }
                    }
                }
                Pair[] entries = new Pair[3];
                // The pair's first value is reported as free bytes and its second as total bytes,
                // whichever source supplied them.
                entries[0] = new Pair<>("freeBytes", (double) ((Number) space.getFirst()).longValue());
                entries[1] = new Pair<>("totalBytes", (double) ((Number) space.getSecond()).longValue());
                entries[2] = new Pair<>("usedBytes", (double) usedBytes);
                return MapBuilder.mapOf(entries);
            }
            case 5: {
                // Builds a package: URI for this app, so that the settings request targets it.
                Uri packageUri = Uri.parse("package:" + this.host.getReactContext().getPackageName());
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", packageUri).addFlags(268435456);
                // Starts the activity from the current context when one is held, otherwise from
                // the React context.
                Context context = this.host.getAppContext().getContextHolder().currentContext();
                (context == null ? this.host.getReactContext() : context).startActivity(intent);
                return Unit.INSTANCE;
            }
            case 6: {
                array = (Object[]) obj;
                String title3 = (String) array[0];
                String message2 = (String) array[1];
                String explanation2 = (String) array[2];
                String processName = (String) array[3];
                // The four string arguments are passed in order, and the helper's result is
                // returned unchanged.
                return DownloadHelper.showWantedNotification(this.host.getReactContext(), title3, message2, explanation2, processName);
            }
            case 7: {
                File noBackupFilesDir = this.host.getReactContext().getNoBackupFilesDir();
                // Only the path is returned; nothing in this branch creates the directory.
                return new File(noBackupFilesDir, "downloads").getAbsolutePath();
            }
            case 8: {
                ReactApplicationContext reactContext = this.host.getReactContext();
                // True below API 33; from 33 on, true only when the POST_NOTIFICATIONS check
                // returns 0.
                return !(Build.VERSION.SDK_INT >= 33
                        && ExecutorProvider.checkSelfPermission(reactContext, "android.permission.POST_NOTIFICATIONS") != 0);
            }
            default: {
                // Reports whether this package is exempt from battery optimizations, for any
                // opcode outside 0 to 8.
                PowerManager powerManager = this.host.getReactContext().getSystemService(PowerManager.class);
                return powerManager.isIgnoringBatteryOptimizations(this.host.getReactContext().getPackageName());
            }
        }
    }

    // The host's coded error, thrown where a Java body declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T has no effect at run time, so the given throwable propagates
        // unwrapped, and the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
