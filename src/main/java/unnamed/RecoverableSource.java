// SoLoader's RecoverableSoSource: a library source that can give a fresh copy of itself after the app's files moved.
package unnamed;

import android.content.Context;

import com.facebook.soloader.SoSource;

public interface RecoverableSource {
    /** The source to use from now on in this one's place. */
    SoSource recover(Context context);
}
