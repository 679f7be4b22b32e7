package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The DOM web views by view id, each held weakly; read and written under lock. */
public final class WebViewRegistry {
    public static final Object lock = new Object();
    public static final Map<Integer, WeakDomWebViewRef> views = new HashMap<>();

    private WebViewRegistry() {
    }
}
