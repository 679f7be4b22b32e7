/*
 * Completes a pending media search once the local and album result lists arrive. The two lists are
 * merged and cached under the query in the playback service, and then the best single hit is
 * chosen. The future is then resolved with a playable item, chained to a remote load, or failed.
 * The service supplies the session, the item lists and the remote loading.
 */
package unnamed;

import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionError;

import app.valtario.audio.PlaybackService;

import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SearchResultCallback implements Function2 {
    public final PlaybackService service;
    public final String query;
    public final SettableFuture resultCallback;

    public SearchResultCallback(PlaybackService ps, String query, SettableFuture cb) {
        this.service = ps;
        this.query = query;
        this.resultCallback = cb;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        List localMatches = (List) a;
        List album = (List) b;
        // Both lists must be non-null, because getClass() throws NullPointerException before
        // anything is cached.
        localMatches.getClass();
        album.getClass();
        ArrayList merged = MediaLists.merge(localMatches, album);
        PlaybackService service = this.service;
        HashMap searchResults = service.searchResults;
        // A repeated query replaces its earlier cached list.
        searchResults.put(this.query, merged);
        SearchHit bestGlobalResult2;
        // When MediaLists.isPreferred accepts the local list, its first hit wins outright.
        // Otherwise the first hit of each list competes on score, and the album hit wins only with
        // a strictly higher score: local 0.6 against album 0.8 picks the album hit, while a tie at
        // 0.7 keeps the local one.
        if (MediaLists.isPreferred(localMatches)) {
            bestGlobalResult2 = (SearchHit) CollectionsKt.first(localMatches);
        } else {
            SearchHit source = (SearchHit) ListUtils.firstOrNull(localMatches);
            SearchHit firstOrNull = (SearchHit) ListUtils.firstOrNull(album);
            bestGlobalResult2 = source;
            if (firstOrNull != null && (source == null || source.score < firstOrNull.score)) {
                bestGlobalResult2 = firstOrNull;
            }
        }
        SettableFuture target = this.resultCallback;
        // With no hit, an error state with code -3 is sent to the session's controllers and the future fails
        // with "No match".
        if (bestGlobalResult2 == null) {
            MediaLibraryService.MediaLibrarySession session = service.getSession();
            if (session == null) {
                Strings.throwUninitialized("session");
                throw null;
            }
            String error = Localizer.f(service, "Nothing found for “{query}”.", new Pair("query", this.query));
            SessionError playerState = new SessionError(-3, error);
            session.sendError(playerState);
            target.setException(new UnsupportedOperationException("No match"));
        } else {
            CatalogItem mediaId = bestGlobalResult2.item;
            // Playable items are looked up by id among the library and local items, and any other
            // item is resolved by chaining the future to loadRemote.
            if (mediaId.playable) {
                HomeItem item = MessageCodec.findItem(mediaId.id, service.libraryItems(), service.localItems());
                if (item != null) {
                    MediaSession.MediaItemsWithStartPosition bestGlobalResult = service.toResult(item);
                    target.set(bestGlobalResult);
                } else {
                    target.setException(new UnsupportedOperationException("Gone"));
                }
            } else {
                target.setFuture(service.loadRemote(mediaId.id));
            }
        }
        return Unit.INSTANCE;
    }
}
