package unnamed;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes a font load's outcome to the sink, then shuts down the loading executor either way. */
public final class FontLoadCallback {
    public final LoaderSink sink;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(LoaderSink sink, ThreadPoolExecutor executor) {
        this.sink = sink;
        this.executor = executor;
    }

    public void onLoaded(FontsContractCompat.FontInfo font) {
        try {
            sink.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            sink.onFailure(error);
        } finally {
            executor.shutdown();
        }
    }
}
