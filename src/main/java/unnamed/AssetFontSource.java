package unnamed;

import android.content.Context;

/** A font read from the app's assets by path. */
public final class AssetFontSource implements FontSource {
    public final Context context;
    public final String assetPath;

    public AssetFontSource(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }
}
