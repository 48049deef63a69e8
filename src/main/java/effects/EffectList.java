package effects;

import android.content.Context;

import curves.CurvePoint;

import filters.ConfigItems;

import image.filters.BrightnessEffect;
import image.filters.Change;
import image.filters.ColorOverlayEffect;
import image.filters.ContrastEffect;
import image.filters.SaturationEffect;
import image.filters.VignetteEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A photo filter: a named chain of effects run one after the other. The effects list is also the
 * lock held while the chain runs or changes.
 */
public class EffectList {
    public final String name;
    /**
     * Effects run in list order, so each one works on the output of the effects before it.
     */
    public final List<Effect> effects = new ArrayList<>();

    public EffectList(String name, Effect... effects) {
        this.name = name;
        for (Effect effect : effects) {
            this.effects.add(effect);
        }
    }

    /** Drops every effect with this label. */
    public void remove(String label) {
        // Removal goes through the iterator; removing through the list inside this loop would
        // throw ConcurrentModificationException.
        synchronized (effects) {
            Iterator<Effect> it = effects.iterator();
            while (it.hasNext()) {
                // label must not be null; an effect whose own label is null never matches.
                if (label.equals(it.next().getLabel())) {
                    it.remove();
                }
            }
        }
    }

    /** The entries of the filter list: the photo filters, then the art filters (ConfigItems). */
    public static List<Object> filterEntries(Context context) {
        List<Object> list = new ArrayList<>();
        // With no effects, this entry leaves the picture as it is.
        list.add(new EffectList("Original"));
        list.add(new EffectList("Bright", new BrightnessEffect(30), new ContrastEffect(1.1f)));
        list.add(new EffectList("Vivid", new SaturationEffect(1.6f), new ContrastEffect(1.2f)));
        list.add(new EffectList("Mono", new SaturationEffect(0f), new ContrastEffect(1.2f)));
        list.add(new EffectList("Warm", new ColorOverlayEffect(), new SaturationEffect(1.2f)));
        list.add(new EffectList("Vignette", new VignetteEffect(context, 200)));
        // Curve on the first array only: input 0 gives 50, 128 gives 140 and 255 gives 225, so
        // blacks lift and whites drop.
        list.add(new EffectList("Fade", new Change(new CurvePoint[]{
                new CurvePoint(0f, 50f), new CurvePoint(128f, 140f), new CurvePoint(255f, 225f)}, null, null, null),
                new SaturationEffect(0.7f)));
        // Curves on the second and fourth arrays: the second maps 128 to 110 and 255 to 235; the
        // fourth maps 0 to 25 and 128 to 150.
        list.add(new EffectList("Cool", new Change(null, new CurvePoint[]{
                new CurvePoint(0f, 0f), new CurvePoint(128f, 110f), new CurvePoint(255f, 235f)}, null, new CurvePoint[]{
                new CurvePoint(0f, 25f), new CurvePoint(128f, 150f), new CurvePoint(255f, 255f)})));
        // The list mixes EffectList and ConfigItems, so users of it must check each entry's type.
        list.addAll(ConfigItems.artFilters());
        return list;
    }
}
