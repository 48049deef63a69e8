package androidx.lifecycle;

/**
 * Lifecycle callbacks that take no owner argument.
 */
public interface DefaultLifecycleObserver extends LifecycleObserver {
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
