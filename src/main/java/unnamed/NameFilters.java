package unnamed;

import kotlin.jvm.functions.Function1;

/** Name filters of member scopes. */
public final class NameFilters {
    /** Takes every name. */
    public static final Function1 ACCEPT_ALL = name -> Boolean.TRUE;

    private NameFilters() {
    }
}
