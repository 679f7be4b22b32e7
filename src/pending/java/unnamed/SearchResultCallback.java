package unnamed;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Merges local and album search results, caches the merge under the query, then completes
 * resultCallback with the best hit.
 */
public final class SearchResultCallback implements Function2 {
    public final PlaybackService service;
    public final String query;
    public final ResultHolder resultCallback;

    public SearchResultCallback(PlaybackService ps, String query, ResultHolder cb) {
        this.service = ps;
        this.query = query;
        this.resultCallback = cb;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        List localMatches = (List) a;
        List album = (List) b;
        int n = PlaybackService.instanceFlags;
        // Both lists must be non-null; getClass() throws otherwise.
        localMatches.getClass();
        album.getClass();
        ArrayList merged = MediaLists.merge(localMatches, album);
        PlaybackService service = this.service;
        HashMap searchResults = service.searchResults;
        // The merged list is cached even when no hit is found.
        searchResults.put(this.query, merged);
        SearchHit bestGlobalResult2;
        // Preferred local matches win outright. Otherwise the higher score wins, and a tie keeps
        // the local hit.
        if (MediaLists.isPreferred(localMatches)) {
            bestGlobalResult2 = (SearchHit) ListUtils.first(localMatches);
        } else {
            SearchHit source = (SearchHit) ListUtils.firstOrNull(localMatches);
            SearchHit firstOrNull = (SearchHit) ListUtils.firstOrNull(album);
            bestGlobalResult2 = source;
            if (firstOrNull != null && (source == null || source.score < firstOrNull.score)) {
                bestGlobalResult2 = firstOrNull;
            }
        }
        PendingResult target = this.resultCallback;
        // With no hit, an error state with code -3 is posted to the player and the future fails
        // with "No match".
        if (bestGlobalResult2 == null) {
            SessionHolder session = service.session;
            if (session == null) {
                // The session must be initialized before any search completes.
                Strings.throwUninitialized("session");
                throw null;
            }
            Localizer localizer = Localizer.instance;
            String error = Localizer.format(service, "Nothing found for “{query}”.", new Pair("query", this.query));
            ErrorState playerState = new ErrorState(-3, error);
            PlayerProxy player = session.player;
            player.getClass();
            player.post(new PlayerTask(player, 16, playerState));
            target.setException(new UnsupportedOperationException("No match"));
        } else {
            SearchItem mediaId = bestGlobalResult2.item;
            // A playable hit must still exist in the library or local items, otherwise the future
            // fails with "Gone". A hit that is not playable hands the future to the remote load.
            if (mediaId.playable) {
                MediaHandle item = MessageCodec.findItem(mediaId.id, service.libraryItems(), service.localItems());
                if (item != null) {
                    MediaRef bestGlobalResult = service.toResult(item);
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
