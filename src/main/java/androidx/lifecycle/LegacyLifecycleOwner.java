/*
 * Lifecycle owner that also exposes its LifecycleRegistry through a second getter.
 */
package androidx.lifecycle;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {
    LifecycleRegistry getLifecycleLegacy();
}
