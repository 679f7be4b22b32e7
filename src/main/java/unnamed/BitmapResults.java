// Media3's conversion of a library item, with its decoded artwork, into a legacy browser item (media3-session's LegacyConversions.convertToBrowserItem, not public there).
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.legacy.MediaBrowserCompat;
import androidx.media3.session.legacy.MediaDescriptionCompat;

public final class BitmapResults {
    private BitmapResults() {
    }

    /**
     * The item's id (none for the default id), title, artist (else subtitle), description, artwork
     * (the bitmap, when one was decoded, and the URI), media URI and extras; browsable and playable
     * as its metadata says.
     */
    public static MediaBrowserCompat.MediaItem create(MediaItem item, Bitmap artwork) {
        MediaMetadata metadata = item.mediaMetadata;
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(item.mediaId.equals(MediaItem.DEFAULT_MEDIA_ID) ? null : item.mediaId)
                .setTitle(metadata.title)
                .setSubtitle(metadata.artist != null ? metadata.artist : metadata.subtitle)
                .setDescription(metadata.description)
                .setIconBitmap(artwork)
                .setIconUri(metadata.artworkUri)
                .setMediaUri(item.requestMetadata.mediaUri)
                .setExtras(metadata.extras)
                .build();
        int flags = 0;
        if (Boolean.TRUE.equals(metadata.isBrowsable)) {
            flags |= MediaBrowserCompat.MediaItem.FLAG_BROWSABLE;
        }
        if (Boolean.TRUE.equals(metadata.isPlayable)) {
            flags |= MediaBrowserCompat.MediaItem.FLAG_PLAYABLE;
        }
        return new MediaBrowserCompat.MediaItem(description, flags);
    }
}
