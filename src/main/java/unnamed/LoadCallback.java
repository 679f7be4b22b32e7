package unnamed;

/** Told when a loader wants to go on loading (media3's SequenceableLoader.Callback role). */
public interface LoadCallback {
    void onContinueLoadingRequested(DeadlineTask source);
}
