package unnamed;

import android.os.Handler;
import android.util.Log;

import app.valtario.audio.PlaybackService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the add-on search for the query and hands the merged result to the service's main handler.
 */
public final class VoiceSearchTask implements Thunk{
    public final MediaCatalog sourceDescriptor;
    public final PlaybackSettings config;
    public final String query;
    public final PlaybackService service;
    public final Function2 callback;
    public final ResultSink resultHandler;

    public VoiceSearchTask(MediaCatalog sourceDescriptor, PlaybackSettings config, String query, PlaybackService service, Function2 callback, ResultSink resultHandler) {
        this.sourceDescriptor = sourceDescriptor;
        this.config = config;
        this.query = query;
        this.service = service;
        this.callback = callback;
        this.resultHandler = resultHandler;
    }

    @Override
    public final Object invoke() {
            final MediaCatalog sourceDescriptor = this.sourceDescriptor;
            final PlaybackSettings config = this.config;
            final String query = this.query;
            final Handler handler = this.service.mainHandler;
            final Function2 callback = this.callback;
            final ResultSink resultHandler = this.resultHandler;

            final int instanceCount = PlaybackService.instanceCount;

            final ResultHolder entity = new ResultHolder(false);
            // Starts empty, so a failed search still delivers an empty list.
            entity.value=EmptyItems.INSTANCE;
            try {
                try {
                    ExecutorService executorService = AddonHelper.EXECUTOR;
                    final Iterable<AddonMatch> items = AddonHelper.search(query, config.addonSources);
                    final ArrayList s = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
                    final Iterator<AddonMatch> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        s.add(AddonHelper.toItem(iterator.next()));
                    }
                    // The merge runs only after every match converts; a failure midway drops the
                    // partial list.
                    entity.value = ResultMerger.merge(sourceDescriptor, s);


                } catch (final RuntimeException ex) {
                    // Only RuntimeException is logged and swallowed; other throwables propagate,
                    // though the finally block still posts.
                    Log.w("SamplePlayback", "Add-on voice search failed: " + ex.getMessage());
                }
                return Unit.INSTANCE;
            } finally {
                // the result, empty when the search failed, is always delivered on the service's handler
                handler.post(new BackgroundTask(24,callback,resultHandler, entity));
            }
    }
}
