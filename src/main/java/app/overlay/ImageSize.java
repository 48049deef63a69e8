package app.overlay;

/** A canvas size: a preset (icon and name) or "Custom" with icon -1 for a picked image. */
public class ImageSize {
    public int width;
    public int height;
    public int iconRes;
    public String name;

    /**
     * Fields are public and mutable, so any holder of a shared preset can change it.
     */
    public ImageSize(int width, int height, int iconRes, String name) {
        this.width = width;
        this.height = height;
        this.iconRes = iconRes;
        this.name = name;
    }
}
