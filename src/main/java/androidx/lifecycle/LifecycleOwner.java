package androidx.lifecycle;

/**
 * Has a lifecycle; same method as the AndroidX library's interface, which this class stands in
 * for at run time.
 */
public interface LifecycleOwner {

    Lifecycle getLifecycle();
}
