// Hears what a key change means for its registration (SwitchedRunnable's case 13).
package unnamed;

public interface ResultSubscriber {
    void onResult(LookupResult result);
}
