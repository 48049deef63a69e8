package filters;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quavilio.texty.nativelib.FiltersNative;

/**
 * An art filter of the filter list ("Pixel Art", "Pencil Sketch", "Color Sketch", "Gray Cartoon",
 * "Color Cartoon", "Oil Paint") with its two adjustable settings. It works on OpenCV Mats through
 * FiltersNative.
 */
public class ConfigItems {
    public final Config config;
    public final List<Setting> items;

    public ConfigItems(String name, Setting first, Setting second) {
        this.config = new Config(name);
        // Arrays.asList gives a fixed-size list; apply always reads items 0 and 1, so exactly two
        // settings are needed.
        this.items = Arrays.asList(first, second);
    }

    /** Puts every setting back to its default. */
    public void reset() {
        for (Setting setting : items) {
            // value is volatile, so the filter thread sees the reset without a lock.
            setting.value = setting.defaultValue;
        }
    }

    /** Filters src (RGBA) into dst with the current settings. */
    public void apply(Mat src, Mat dst) {
        // Each value is read once, so the native call keeps fixed values even if a row moves
        // during the run.
        int first = items.get(0).value;
        int second = items.get(1).value;
        // Matched on the exact name; a name not listed here leaves dst untouched.
        switch (config.name) {
            case "Pixel Art":
                FiltersNative.pixelArt(src, dst, first, second);
                break;
            case "Pencil Sketch":
                FiltersNative.pencilSketch(src, dst, first, second);
                break;
            case "Color Sketch":
                FiltersNative.colorSketch(src, dst, first, second);
                break;
            case "Gray Cartoon":
                FiltersNative.cartoon(src, dst, first, second, false);
                break;
            case "Color Cartoon":
                // Both cartoons share one native call; the flag is true only for Color Cartoon.
                FiltersNative.cartoon(src, dst, first, second, true);
                break;
            case "Oil Paint":
                FiltersNative.oilPaint(src, dst, first, second);
                break;
        }
    }

    /** The art filters, in list order; settings as (min, max, default). */
    public static List<ConfigItems> artFilters() {
        // Names must match the cases in apply, or the filter does nothing.
        List<ConfigItems> list = new ArrayList<>();
        // block size, colour levels
        list.add(new ConfigItems("Pixel Art", new Setting(2, 40, 10), new Setting(2, 16, 6)));
        // texture blend in percent, texture scale in percent
        list.add(new ConfigItems("Pencil Sketch", new Setting(0, 100, 50), new Setting(25, 300, 100)));
        // Same ranges as Pencil Sketch: blend 0..100 (default 50), scale 25..300 (default 100).
        list.add(new ConfigItems("Color Sketch", new Setting(0, 100, 50), new Setting(25, 300, 100)));
        // outline thickness, edge threshold
        list.add(new ConfigItems("Gray Cartoon", new Setting(1, 9, 2), new Setting(1, 20, 5)));
        list.add(new ConfigItems("Color Cartoon", new Setting(1, 9, 2), new Setting(1, 20, 5)));
        // radius, brightness levels
        list.add(new ConfigItems("Oil Paint", new Setting(1, 10, 4), new Setting(4, 32, 16)));
        return list;
    }

    /** Which filter this is. */
    public static final class Config {
        public final String name;

        public Config(String name) {
            this.name = name;
        }
    }

    /** One adjustable value, min..max, shown as a seek row. */
    public static final class Setting {
        public final int min;
        public final int max;
        public final int defaultValue;
        /**
         * Written by the seek row on the UI thread and read by apply on the filter thread;
         * volatile makes each write visible there.
         */
        public volatile int value;

        /**
         * The seek row sets progress to value - min, so the default should lie within min..max.
         */
        public Setting(int min, int max, int defaultValue) {
            this.min = min;
            this.max = max;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }
    }
}
