/*
 * Builds ProgressiveSource instances that share this factory's data source factory, extractor
 * factory and load error policy, plus a DRM manager chosen per media item. The constructor
 * installs the default extractor factory, DRM provider and error policy. Only the error policy can
 * be replaced afterwards.
 */
package unnamed;

public final class ProgressiveMediaSourceFactory implements SourceFactory {

    public final ExtractorFactory extractorFactory;
    public final DataSourceFactory dataSourceFactory;
    public LoadErrorPolicy loadErrorHandlingPolicy;

    @Override
    public final SourceFactory setLoadErrorHandlingPolicy(LoadErrorPolicy loadErrorHandlingPolicy) {
        Checks.warn("MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.", loadErrorHandlingPolicy);
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        // Returns this so that setter calls can be chained.
        return this;
    }
    public final DrmProvider drmProvider;

    @Override
    public final LoadableMediaSource createMediaSource(BitmapRequest mediaItem) {
        // Fails with a NullPointerException when the item has no localConfiguration.
        mediaItem.localConfiguration.getClass();
        DrmManager drmSessionManager = drmProvider.getDrmManager(mediaItem);
        return new ProgressiveSource(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, bufferSizeBytes, null);
    }

    /**
     * Each source gets a buffer of 1048576 bytes, which is 1024 * 1024.
     */
    public final int bufferSizeBytes = 1048576;

    public ProgressiveMediaSourceFactory(DataSourceFactory dataSourceFactory, ExtractorsProvider extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        ExtractorFactory extractorFactory = new ExtractorFactory(8, extractorsFactory);
        DrmProvider drmProvider = new DrmProvider(9);
        LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy(19);
        this.extractorFactory = extractorFactory;
        this.drmProvider = drmProvider;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }
}
