package unnamed;

import android.media.MediaMetadataRetriever;

import kotlin.jvm.functions.Function1;

/** Reads a tag of the platform retriever by its METADATA_KEY_: kind 1 as the remote branch reads it, 2 as the local one. */
public final class RetrieverTagReader implements Function1<Integer, String> {
    public final MediaMetadataRetriever retriever;
    public final int kind;

    public RetrieverTagReader(MediaMetadataRetriever retriever, int kind) {
        this.retriever = retriever;
        this.kind = kind;
    }

    @Override
    public String invoke(Integer key) {
        return kind == 1 ? ListenerSet.readMetadataString(retriever, key) : ListenerSet.readTrimmedMetadata(retriever, key);
    }
}
