package unnamed;

import androidx.core.provider.FontsContractCompat;

/** Told the emoji font once it is loaded, or why loading failed. */
public interface LoaderSink {
    void onLoaded(FontsContractCompat.FontInfo font);

    void onFailure(Throwable error);
}
