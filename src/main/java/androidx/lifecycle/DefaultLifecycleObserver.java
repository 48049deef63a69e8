package androidx.lifecycle;

/**
 * Lifecycle callbacks, each given the owner; all optional. Same methods as the AndroidX library's
 * interface, which this class stands in for at run time.
 */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {
    @Override
    default void onCreate(LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
    }

    @Override
    default void onPause(LifecycleOwner owner) {
    }

    @Override
    default void onResume(LifecycleOwner owner) {
    }

    @Override
    default void onStart(LifecycleOwner owner) {
    }

    @Override
    default void onStop(LifecycleOwner owner) {
    }
}
