package unnamed;

import android.net.Uri;

/**
 * The key of a cached image: which source URIs it stands for, the URI string it was made from,
 * and whether it is a dynamic (debugging resource id) key.
 */
public interface SourceUriMatcher {
    boolean matches(Uri uri);

    boolean isDynamic();

    String getPrefix();
}
