package unnamed;

/** The tag a view keeps under R.id.tag_window_insets_animation_callback: its insets animation callback. */
public final class CallbackHolder {
    public final InsetsAnimationCallback callback;
    // The listener that work posted for it calls (SwitchedRunnable cases 6 and 17).
    public Object target;

    public CallbackHolder(InsetsAnimationCallback callback) {
        this.callback = callback;
    }
}
