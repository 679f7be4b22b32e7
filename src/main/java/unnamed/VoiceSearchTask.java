/*
 * Runs a voice search across the add-on search catalogs and hands the results to a callback on the
 * playback service's UI handler. Each add-on hit is turned into an item, and the list is merged
 * with the search query object. The finally block then posts the merged list together with the
 * local hits given at construction, so the callback fires on every exit.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class VoiceSearchTask implements Thunk{
    public final SearchQuery sourceDescriptor;
    public final HomeData config;
    public final String query;
    public final PlaybackService service;
    public final Function2 callback;
    public final List localHits;

    public VoiceSearchTask(SearchQuery sourceDescriptor, HomeData config, String query, PlaybackService service, Function2 callback, List localHits) {
        this.sourceDescriptor = sourceDescriptor;
        this.config = config;
        this.query = query;
        this.service = service;
        this.callback = callback;
        this.localHits = localHits;
    }

    @Override
    public final Object invoke() {
            final SearchQuery sourceDescriptor = this.sourceDescriptor;
            final HomeData config = this.config;
            final String query = this.query;
            final Handler handler = this.service.uiHandler;
            final Function2 callback = this.callback;
            final List localHits = this.localHits;

            // Starts as the empty list so that a failed search still delivers an empty add-on
            // result; a holder is used because the posted lambda needs a fixed reference.
            final MutableHolder entity = new MutableHolder();
            entity.value=EmptyList.INSTANCE;
            try {
                try {
                    final Iterable<AddonInfo> items = AddonHelper.fetchFromAll(query, config.searchCatalogs);
                    final ArrayList s = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
                    final Iterator<AddonInfo> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        s.add(AddonHelper.buildItem(iterator.next()));
                    }
                    entity.value = ResultMerger.merge(sourceDescriptor, s);


                } catch (final RuntimeException ex) {
                    // Only runtime exceptions are logged and swallowed; other throwables leave
                    // invoke, though the post in finally still happens.
                    Log.w("SamplePlayback", "Add-on voice search failed: " + ex.getMessage());
                }
                return Unit.INSTANCE;
            } finally {
                // the result, empty when the search failed, is always delivered on the service's handler
                // (BackgroundTask's kind 24): the callback gets the local hits and the add-on hits
                handler.post(() -> callback.invoke(localHits, entity.value));
            }
    }
}
