package unnamed;

import android.os.SystemClock;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public final class PlaybackMediaResolver {
    public final PlaybackService service;

    public PlaybackMediaResolver(PlaybackService service) {
        this.service = service;
    }

    /**
     * Returns an already completed future. Items with no localConfig are rebuilt with the URI from
     * requestInfo; the rest pass through unchanged.
     */
    public final PendingResult mapQueueItems(MediaSessionHandle session, ControllerHandle controller, List list) {
        List<BitmapRequest> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
        for (BitmapRequest item : (List<BitmapRequest>) list) {
            if (item.localConfig == null) {
                ItemBuilder builder = item.buildUpon();
                builder.uri = item.requestInfo.uri;
                item = builder.build();
            }
            arrayList.add(item);
        }
        // Callers receive a new list, not the working one.
        return FutureUtils.completed(new ArrayList<>(arrayList));
    }

    public final PendingResult resolveById(MediaSessionHandle session, ControllerHandle controller, String str) {
        Catalog catalog;
        ResponseHolder cache;
        Pair splitPair;
        LabelSet labels;
        List rowKeys = HomeCatalog.rowKeys;
        int flags = PlaybackService.serviceFlags;
        PlaybackService service = this.service;
        catalog = service.catalog();
        cache = service.responseCache();
        Labels labelsInstance = Labels.INSTANCE;
        labels = Labels.forContext(service);
        List coverKeys = CoverCatalog.KEYS;
        String coversAuthority = service.getPackageName().concat(".covers");
        BrowseItem item;
        // Lookup order: root, then home row keys, then whole lists, then ids that split into a
        // list part and a child part.
        if (str.equals("root")) {
            item = new BrowseItem("root", "Valtario", null, null, true, false);
        } else if (HomeCatalog.rowKeys.contains(str)) {
            item = HomeCatalog.rootRowItem(str, labels);
        } else {
            BrowseList findList = HomeCatalog.findList(str, catalog);
            if (findList != null) {
                item = HomeCatalog.listToItem(findList);
            } else {
                splitPair = HomeCatalog.splitPair(str);
                if (splitPair != null) {
                    String listId = (String) splitPair.getFirst();
                    String childId = (String) splitPair.getSecond();
                    // A listplay: prefix is looked up as the matching list: id, so listplay:abc
                    // searches list:abc.
                    BrowseList findList2 = StringUtils.startsWith(listId, "listplay:", false) ? HomeCatalog.findList("list:".concat(CharUtils.removePrefix(listId, "listplay:")), catalog) : HomeCatalog.findList(listId, catalog);
                    if (findList2 != null) {
                        // Children of a list are matched against the full id str, not against
                        // childId alone.
                        Iterator iterator = HomeCatalog.buildListItems(findList2, labels, coversAuthority).iterator();
                        Object next;
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = iterator.next();
                        } while (!Checks.areEqual(((BrowseItem) next).id, str));
                        item = (BrowseItem) next;
                    } else {
                        // With no such list, row items are searched by the child part of the id.
                        Iterable rowItems = HomeCatalog.getRowItems(listId, catalog, cache);
                        if (rowItems != null) {
                            Iterator iterator2 = rowItems.iterator();
                            Object next;
                            do {
                                if (!iterator2.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator2.next();
                            } while (!((ResponseHolder) next).entry.id.equals(childId));
                            ResponseHolder match = (ResponseHolder) next;
                            if (match != null) {
                                item = HomeCatalog.buildItem(listId, match.entry, coversAuthority);
                            } else {
                                item = null;
                            }
                        } else {
                            item = null;
                        }
                    }
                } else {
                    item = null;
                }
            }
        }
        BrowseItem item2 = item;
        if (item2 == null) {
            // An unresolved id still completes the future, carrying error code -3.
            return FutureUtils.completed(ItemResult.ofError(-3));
        }
        // The item is remembered for this controller before it is converted and returned.
        PlaybackService.rememberItems(this.service, controller, ListFactory.listOf(item2));
        BitmapRequest bitmapRequest = PlaybackService.toMediaItem(this.service, item2);
        ItemResult.validateItem(bitmapRequest);
        return FutureUtils.completed(new ItemResult(0, SystemClock.elapsedRealtime(), null, null, bitmapRequest, 2));
    }

    /**
     * Resumes from the saved journal preferences. With z false it only returns the queue and saved
     * position. With z true it first prepares the book, sets the speed and computes a rewound
     * start.
     */
    public final FutureResult resumeJournal(MediaSessionHandle session, ControllerHandle controller, boolean z) {
        Book book;
        PacketWriter packetWriter;
        long longValue;
        long endMs;
        long startMs;
        int flags = PlaybackService.serviceFlags;
        PlaybackService service = this.service;
        Pair parse = JournalParser.parse(service.preferences().getString("journal", null), service.preferences().getString("journalPlaylist", null));
        // A null parse result fails the future rather than throwing.
        if (parse == null) {
            return FutureUtils.failed(new UnsupportedOperationException("Nothing to resume"));
        }
        JournalEntry entry = (JournalEntry) parse.getFirst();
        book = (Book) parse.getSecond();
        Iterator iterator2 = book.files.iterator();
        int index = 0;
        // Position of the journal's file within the book, or -1 when the file is absent.
        while (true) {
            if (iterator2.hasNext()) {
                if (((BookFile) iterator2.next()).fileId.equals(entry.fileId)) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        if (index < 0) {
            return FutureUtils.failed(new UnsupportedOperationException("Journal file not in its book"));
        }
        if (!z) {
            ArrayList queue = service.buildQueue(book);
            return FutureUtils.completed(new ItemsWithStart(index, entry.positionMs, queue));
        }
        service.prepareBook(book);
        packetWriter = service.player;
        if (packetWriter == null) {
            Checks.throwUninitialized("player");
            throw null;
        }
        // Speed is clamped to 0.5 to 3.0, so a stored 4.0 plays at 3.0.
        packetWriter.setSpeed(CloseHelper.coerceIn(book.speed, 0.5f, 3.0f));
        service.pendingResume = null;
        longValue = entry.positionMs;
        Long pausedAt = entry.pausedAtMs;
        // The end time is the pause moment when one was recorded, otherwise the save time.
        endMs = pausedAt != null ? pausedAt.longValue() : entry.savedAtMs;
        startMs = ResumeMath.resumePosition(index, longValue, endMs, System.currentTimeMillis(), service.rewindSetting, book.rewindMode);
        service.applyBook(book);
        ArrayList queue = service.buildQueue(book);
        return FutureUtils.completed(new ItemsWithStart(index, startMs, queue));
    }
}
