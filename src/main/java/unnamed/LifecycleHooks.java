package unnamed;

/** What a component does as its lifecycle starts, resumes, pauses and stops. */
public interface LifecycleHooks {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
