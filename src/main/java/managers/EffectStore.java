package managers;

import android.content.Context;

/**
 * The filter tool's state: the chosen filter (an effects.EffectList or a filters.ConfigItems),
 * whether the sketch texture is flipped, and the scale of the picture the art filters work on.
 */
public class EffectStore {
    public static EffectStore instance;

    public Object currentFilter;
    public boolean sketchFlip;
    public double scaleFactor = 1.0;

    public EffectStore(Context context) {
    }

    /**
     * Lazy and unsynchronized, so call it from one thread only. The context is not kept.
     */
    public static EffectStore getInstance(Context context) {
        if (instance == null) {
            instance = new EffectStore(context);
        }
        return instance;
    }
}
