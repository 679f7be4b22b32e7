package unnamed;

import android.net.Uri;

import java.util.List;

/** Reads where an asset URI points inside the app. */
public final class AssetUris {

    private AssetUris() {
    }

    /**
     * "file:///android_asset/a/b" and "asset:///a/b" name the asset "a/b";
     * "android.resource://package/type/name" names a resource; anything else names neither.
     */
    public static EmbeddedAsset parse(String uri) {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        String path = parsed.getPath();
        if ("file".equals(scheme) && path != null && path.startsWith("/android_asset/")) {
            return new EmbeddedAsset(uri, path.substring("/android_asset/".length()), null, null);
        }
        if ("asset".equals(scheme) && path != null) {
            return new EmbeddedAsset(uri, path.startsWith("/") ? path.substring(1) : path, null, null);
        }
        List<String> segments = parsed.getPathSegments();
        if ("android.resource".equals(scheme) && segments.size() == 2) {
            return new EmbeddedAsset(uri, null, segments.get(0), segments.get(1));
        }
        return new EmbeddedAsset(uri, null, null, null);
    }
}
