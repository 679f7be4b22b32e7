/*
 * Runs as a Kotlin coroutine body: create copies this object's fields into a new instance bound to
 * the given continuation, and invoke runs that copy's invokeSuspend straight away. Branch 0 reads
 * duration, title, album, artist, album artist, cover art, chapters and tag groups from either a
 * remote URL or a local path and returns them as a map with nine fixed keys. Branch 1 passes its
 * four stored values to backupDatabaseAsync and returns Unit. Neither branch has a suspension
 * point, so each run finishes in one call.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import expo.modules.sqlite.NativeDatabase;
import expo.modules.sqlite.SQLiteModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body serving two unrelated jobs, chosen by branch: 0 extracts media metadata for
 * ValtarioFileModule, 1 runs a database backup through SQLiteModule. The fields are reused with different
 * meanings per branch.
 */
public final class MediaMetadataExtractor extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int branch;
    /**
     * In branch 0, path is the source path or URL, options the map handed to the retriever and the
     * remote session, label the first argument of both tag parsers, and secondArg a path turned
     * into a File for saveEmbeddedArt. In branch 1, secondArg and options hold the two
     * NativeDatabase values, and path and label are passed through.
     */
    public final Object owner;
    public final String path;
    public final Object options;
    public final String label;
    public final Object secondArg;

    public MediaMetadataExtractor(ValtarioFileModule module, String str, Map map, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.branch = 0;
        this.owner = module;
        this.path = str;
        this.options = map;
        this.label = str2;
        this.secondArg = str3;
    }

    public MediaMetadataExtractor(SQLiteModule module, NativeDatabase source, String str, NativeDatabase destination, String str2, Continuation continuation) {
        super(2, continuation);
        this.branch = 1;
        this.owner = module;
        // The argument order differs from the field order: source lands in secondArg and
        // destination in options, and create must read them back the same way to rebuild an equal
        // instance.
        this.secondArg = source;
        this.path = str;
        this.options = destination;
        this.label = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.branch) {
            case 0:
                ValtarioFileModule module = (ValtarioFileModule) this.owner;
                Map map = (Map) this.options;
                return new MediaMetadataExtractor(module, this.path, map, this.label, (String) this.secondArg, continuation);
            default:
                SQLiteModule sqliteModule = (SQLiteModule) this.owner;
                return new MediaMetadataExtractor(sqliteModule, (NativeDatabase) this.secondArg, this.path, (NativeDatabase) this.options, this.label, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.branch) {
            case 0:
                return ((MediaMetadataExtractor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MediaMetadataExtractor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.branch) {
                case 0:
                    // Rethrows if the resume value is a failed Result, before any work starts.
                    ResultKt.throwOnFailure(obj);
                    ((ValtarioFileModule) this.owner).reactContext();
                    Map map = (Map) this.options;
                    String str = (String) this.secondArg;
                    File file = new File(str);
                    String param = this.path;
                    String requested = this.label;
                    RemoteFileLoader loader = RemoteFileLoader.instance;
                    // A remote URL is read through a session opened with the map; anything else
                    // goes to the retriever directly as a path, together with the map.
                    boolean isRemote = RemoteFileLoader.isRemoteUrl(param);
                    Object emptyList = CollectionsKt.emptyList();
                    MediaInfo info;
                    if (isRemote) {
                        // The session must be closed on every path: on failure closeFinally closes
                        // it and adds any close error to the throwable as suppressed, and on
                        // success session.close() runs after the try.
                        OpenSession session = RemoteFileLoader.openSession(param, map);
                        try {
                            RemoteFile clientFile = session.file;
                            ClientReader reader = new ClientReader(clientFile);
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(new RemoteDataSource(reader));
                                Uri uri = Uri.parse(param);
                                // Cover art is saved before any tag parsing, so a later parse
                                // failure does not undo it.
                                String coverPath = ListenerSet.saveEmbeddedArt(retriever, uri, file);
                                Object parsed;
                                // Parse failures are captured instead of thrown, so a bad tag
                                // block still yields a result with default AudioMetadata.
                                try {
                                    Set set = AudioMetadataParser.id3TextFrameIds;
                                    parsed = AudioMetadataParser.parseMetadataByExtension(requested, (Function2<Long, Integer, byte[]>) reader::read, clientFile.size());
                                } catch (Throwable th) {
                                    parsed = new Result.Failure(th);
                                }

                                AudioMetadata fallback = new AudioMetadata();
                                // A failed parse falls back to a new AudioMetadata, so its
                                // defaults feed idTags and kindTags instead of failing the whole
                                // call.
                                AudioMetadata metadata = (AudioMetadata) (parsed instanceof Result.Failure ? fallback : parsed);
                                String durationStr = ListenerSet.readMetadataString(retriever, 9);
                                Long parsedDuration;
                                long durationMs;
                                // A null string, or one parseLongOrNull rejects, gives 0, so a
                                // stream with no readable duration reports 0 rather than throwing.
                                if (durationStr != null && (parsedDuration = NumberParser.parseLongOrNull(durationStr)) != null) {
                                    durationMs = parsedDuration;
                                } else {
                                    durationMs = 0L;
                                }
                                String title = ListenerSet.readMetadataString(retriever, 7);
                                String album = ListenerSet.readMetadataString(retriever, 1);
                                String artist = ListenerSet.readMetadataString(retriever, 2);
                                String albumArtist = ListenerSet.readMetadataString(retriever, 13);
                                Object chaptersResult;
                                try {
                                    // Any failure here, including one from reader.file.size(),
                                    // gives an empty chapter list instead.
                                    chaptersResult = ListenerSet.getFormatSamples(requested, (Function2<Long, Integer, byte[]>) reader::read, reader.file.size());
                                } catch (Throwable th) {
                                    chaptersResult = new Result.Failure(th);
                                }
                                List chapters = (List) (!(chaptersResult instanceof Result.Failure) ? chaptersResult : emptyList);

                                info = new MediaInfo(durationMs, title, album, artist, albumArtist, coverPath, chapters, metadata.idTags, TagKinds.groupByKind(new RetrieverTagReader(retriever, 1), metadata));
                            } finally {
                                // Releasing in finally frees the retriever even when reading
                                // throws.
                                retriever.release();
                            }

                        } catch (Throwable th) {
                            // The throwable is rethrown unchanged once closeFinally has run.
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(session, th);
                            }
                        }
                        session.close();

                    } else {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                        try {
                            retriever.setDataSource(param, map);
                            // The query part is cut off before the URI is built, e.g.
                            // "song.mp3?x=1" gives "song.mp3"; a string without '?' is used whole.
                            // setDataSource above still got the full string.
                            Uri uri = Uri.parse(StringsKt.substringBefore(param, '?', param));
                            String coverPath = ListenerSet.saveEmbeddedArt(retriever, uri, file);
                            // A second reader over the same path feeds the parsers; its size comes
                            // from the Lazy, read once for each parser call.
                            PathSource localSource = new PathSource(param, map);
                            Lazy sizeDelegate = localSource.size;

                            Object chaptersResult;
                            try {
                                // Here chapters are read before tags, the reverse of the remote
                                // branch; both failures are caught the same way.
                                chaptersResult = ListenerSet.getFormatSamples(requested, (Function2<Long, Integer, byte[]>) localSource::read, ((Number) sizeDelegate.getValue()).longValue());
                            } catch (Throwable th) {
                                chaptersResult = new Result.Failure(th);
                            }
                            List chapters = (List) (!(chaptersResult instanceof Result.Failure) ? chaptersResult : emptyList);

                            Object parsed;
                            try {
                                Set set = AudioMetadataParser.id3TextFrameIds;
                                parsed = AudioMetadataParser.parseMetadataByExtension(requested, (Function2<Long, Integer, byte[]>) localSource::read, ((Number) sizeDelegate.getValue()).longValue());
                            } catch (Throwable th) {
                                parsed = new Result.Failure(th);
                            }

                            AudioMetadata fallback = new AudioMetadata();
                            AudioMetadata metadata = (AudioMetadata) (parsed instanceof Result.Failure ? fallback : parsed);
                            // The local branch reads strings through readTrimmedMetadata, where
                            // the remote branch uses readMetadataString.
                            String durationStr = ListenerSet.readTrimmedMetadata(retriever, 9);
                            Long parsedDuration;
                            long durationMs;
                            if (durationStr != null && (parsedDuration = NumberParser.parseLongOrNull(durationStr)) != null) {
                                durationMs = parsedDuration;
                            } else {
                                durationMs = 0L;
                            }

                            String title = ListenerSet.readTrimmedMetadata(retriever, 7);
                            String album = ListenerSet.readTrimmedMetadata(retriever, 1);
                            String artist = ListenerSet.readTrimmedMetadata(retriever, 2);
                            String albumArtist = ListenerSet.readTrimmedMetadata(retriever, 13);
                            info = new MediaInfo(durationMs, title, album, artist, albumArtist, coverPath, chapters, metadata.idTags, TagKinds.groupByKind(new RetrieverTagReader(retriever, 2), metadata));
                        } finally {
                            retriever.release();
                        }

                    }

                    Pair[] pairs = new Pair[9];
                    double duration = info.durationMs;
                    // The millisecond count is widened to a double, e.g. 183000 becomes 183000.0.
                    pairs[0] = new Pair<>("durationMs", new Double(duration));
                    String trackTitle = info.title;
                    pairs[1] = new Pair<>("title", trackTitle);
                    String album = info.album;
                    pairs[2] = new Pair<>("album", album);
                    String artist = info.artist;
                    pairs[3] = new Pair<>("artist", artist);
                    String albumArtist = info.albumArtist;
                    pairs[4] = new Pair<>("albumArtist", albumArtist);
                    String coverPath = info.coverPath;
                    pairs[5] = new Pair<>("coverPath", coverPath);
                    Iterable chapters = info.chapters;
                    // The capacity is the chapter list's size, or 10 when its size can't be known
                    // up front.
                    ArrayList chapterMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(chapters, 10));
                    Iterator iterator = chapters.iterator();

                    while (iterator.hasNext()) {
                        Pair[] chapterPairs = new Pair[2];
                        Chapter chapter = (Chapter) iterator.next();
                        String chapterTitle = chapter.title;
                        chapterPairs[0] = new Pair<>("title", chapterTitle);
                        double startMs = chapter.startMs;
                        chapterPairs[1] = new Pair<>("startMs", new Double(startMs));
                        // Each chapter becomes a two-key map of title and startMs, the start also
                        // widened to a double.
                        chapterMaps.add(MapBuilder.mapOf(chapterPairs));
                    }

                    pairs[6] = new Pair<>("chapters", chapterMaps);
                    Map idTags = info.idTags;
                    pairs[7] = new Pair<>("idTags", idTags);
                    // kindTags is converted with toMap so the result holds a plain Map.
                    Map kindTags = info.kindTags.toMap();
                    pairs[8] = new Pair<>("kindTags", kindTags);
                    return MapBuilder.mapOf(pairs);

                default:
                    ResultKt.throwOnFailure(obj);
                    ((SQLiteModule) this.owner).backupDatabaseAsync((NativeDatabase) this.secondArg, this.path, (NativeDatabase) this.options, this.label);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked throwables leave unchanged, since invokeSuspend declares no checked
            // exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
