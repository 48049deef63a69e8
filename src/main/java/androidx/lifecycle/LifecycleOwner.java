package androidx.lifecycle;

/**
 * Exposes the concrete LifecycleRegistry, not an abstract lifecycle.
 */
public interface LifecycleOwner {

    LifecycleRegistry getLifecycle();
}
