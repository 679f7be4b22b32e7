/*
 * Answers media-session library requests for a playback service, turning queue items, catalog ids
 * and the saved journal into futures that are already complete. resolveById reads the service's
 * catalog, response cache and localized labels. resumeJournal reads its preferences and uses its
 * queue builder. Every future returned here, whether it holds a success or a failure, is complete
 * by the time it is returned.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaSession;

import app.valtario.audio.PlaybackService;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class PlaybackMediaResolver {
    public final PlaybackService service;

    public PlaybackMediaResolver(PlaybackService service) {
        this.service = service;
    }

    public final ListenableFuture mapQueueItems(MediaSession session, MediaSession.ControllerInfo controller, List list) {
        List<MediaItem> arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (MediaItem item : (List<MediaItem>) list) {
            // Items without a local configuration are rebuilt with their URI taken from
            // requestMetadata.mediaUri. All other items are kept as they are, and the order is
            // preserved.
            if (item.localConfiguration == null) {
                MediaItem.Builder builder = item.buildUpon();
                builder.setUri(item.requestMetadata.mediaUri);
                item = builder.build();
            }
            arrayList.add(item);
        }
        return Futures.immediateFuture(new ArrayList<>(arrayList));
    }

    public final ListenableFuture resolveById(MediaSession session, MediaSession.ControllerInfo controller, String str) {
        HomeData catalog;
        HomeItem cache;
        Pair splitPair;
        LocalizedStrings labels;
        List rowKeys = HomeCatalog.rowKeys;
        PlaybackService service = this.service;
        catalog = service.catalog();
        cache = service.responseCache();
        labels = Localizer.forContext(service);
        String coversAuthority = service.getPackageName().concat(".covers");
        CatalogItem item;
        // Ids are tried in a fixed order: the literal root id, then a top-level row key, then a
        // known playlist id, then a composite id split into a list part and a child part.
        if (str.equals("root")) {
            item = new CatalogItem("root", "Valtario", null, null, true, false);
        } else if (HomeCatalog.rowKeys.contains(str)) {
            item = HomeCatalog.rootRowItem(str, labels);
        } else {
            Playlist findList = HomeCatalog.findList(str, catalog);
            if (findList != null) {
                item = HomeCatalog.listToItem(findList);
            } else {
                splitPair = HomeCatalog.splitPair(str);
                if (splitPair != null) {
                    String listId = (String) splitPair.getFirst();
                    String childId = (String) splitPair.getSecond();
                    // A list part carrying the listplay: prefix is looked up as the matching list:
                    // id, so listplay:42 resolves against list:42. Any other list part is looked
                    // up unchanged.
                    Playlist findList2 = StringsKt.startsWith(listId, "listplay:", false) ? HomeCatalog.findList("list:".concat(StringsKt.removePrefix(listId, "listplay:")), catalog) : HomeCatalog.findList(listId, catalog);
                    if (findList2 != null) {
                        // The child is searched among the built items by the full original id, not
                        // by childId. If the playlist exists but holds no such child, the result
                        // is null and row items are not tried.
                        Iterator iterator = HomeCatalog.buildListItems(findList2, labels, coversAuthority).iterator();
                        Object next;
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = iterator.next();
                        } while (!Strings.areEqual(((CatalogItem) next).id, str));
                        item = (CatalogItem) next;
                    } else {
                        // When no playlist matches, the list part is treated as a row key, and its
                        // entries are matched by childId instead.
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
                            } while (!((HomeItem) next).entry.id.equals(childId));
                            HomeItem match = (HomeItem) next;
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
        CatalogItem item2 = item;
        // Any id that resolves to nothing at any step above ends here as an error result.
        if (item2 == null) {
            return Futures.immediateFuture(LibraryResult.ofError(-3));
        }
        // The item is remembered for this controller before it is converted and returned.
        this.service.rememberItems(controller, Collections.singletonList(item2));
        MediaItem bitmapRequest = this.service.toMediaItem(item2);
        // ofItem checks that the item has an id and says whether it is browsable and playable.
        return Futures.immediateFuture(LibraryResult.ofItem(bitmapRequest, null));
    }

    /**
     * Resumes from the saved journal preferences. With z false it only returns the queue and saved
     * position. With z true it rewinds the start by the
     * skip-back step when the settings ask for it.
     */
    public final ListenableFuture resumeJournal(MediaSession session, MediaSession.ControllerInfo controller, boolean z) {
        PlaybackService service = this.service;
        Pair parse = JournalParser.parse(service.preferences().getString("journal", null), service.preferences().getString("journalPlaylist", null));
        // A null parse result becomes a failed future rather than an empty result.
        if (parse == null) {
            return Futures.immediateFailedFuture(new UnsupportedOperationException("Nothing to resume"));
        }
        JournalEntry entry = (JournalEntry) parse.getFirst();
        Journal book = (Journal) parse.getSecond();
        // The start index is the position of the entry's file among the book's files. A file
        // missing from the book gives -1, and the request fails.
        int index = book.fileLocations.indexOf(entry.fileLocation);
        if (index < 0) {
            return Futures.immediateFailedFuture(new UnsupportedOperationException("Journal file not in its book"));
        }
        if (!z) {
            return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(service.buildQueue(book), index, entry.filePositionMs));
        }
        // Rewinding stops at zero. At 30000 ms with a 10000 ms step the start is 20000; at 5000 ms
        // it becomes 0 instead of -5000.
        long startMs = service.getRewindOnResume() ? Math.max(0L, entry.filePositionMs - service.getSkipBackMs()) : entry.filePositionMs;
        return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(service.buildQueue(book), index, startMs));
    }
}
