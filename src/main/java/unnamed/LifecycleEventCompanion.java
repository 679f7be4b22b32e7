package unnamed;

/** The companion object of LifecycleEvent (Kotlin's Lifecycle.Event.Companion); nothing calls into it. */
public final class LifecycleEventCompanion {
}
