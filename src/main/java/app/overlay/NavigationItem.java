package app.overlay;

/** A row of the navigation drawer; the id tells NavigationClickListener what the row does. */
public class NavigationItem {
    public final int id;
    public final int drawable;
    public final String title;

    /**
     * All fields are final; the row's action is chosen by id alone.
     */
    public NavigationItem(int id, int drawable, String title) {
        this.id = id;
        this.drawable = drawable;
        this.title = title;
    }
}
