/*
 * Stand-in for Play Core's per-process cache of the missing-splits answer (Play Core is not
 * served here): null until App.onCreate has worked it out, then true when required splits are
 * missing.
 */
package splits;

import java.util.concurrent.atomic.AtomicReference;

public final class SplitsRequirementCache {
    public static final AtomicReference<Boolean> cache = new AtomicReference<>(null);
}
