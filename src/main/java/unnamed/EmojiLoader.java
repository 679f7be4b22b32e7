package unnamed;

import android.content.Context;

/** Starts EmojiCompat's font loading in the background for an application context. */
public final class EmojiLoader {
    public final Context context;

    public EmojiLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
