// Told when an initialization is done (SwitchedRunnable's case 3 calls it once the audio manager is set).
package unnamed;

public interface InitCallback {
    void onInitialized();
}
