package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The holder of the add-on fetch's HTTP requester, which is built on its first use. */
public final class RequesterHolder {
    public final Lazy<HttpRequester> lazyRequester = LazyKt.lazy(HttpRequester::new);
}
