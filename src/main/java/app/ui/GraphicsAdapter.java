/*
 * Shows a fixed list of twelve shape drawables in a RecyclerView and gives each row a click
 * listener that carries that row's drawable resource id. The constructor fills the list once.
 * getItemCount and onBindViewHolder then read it by position. Every bind wraps the one shared
 * callback in a new GraphicsItemClickListener.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.GraphicsCallbackAdapter;

import java.util.ArrayList;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class GraphicsAdapter extends RecyclerView.Adapter {
    /**
     * Holds boxed Integer drawable resource ids in display order. onBindViewHolder casts each
     * entry to Integer, so any other type added here would fail at bind time.
     */
    public final ArrayList drawables;
    /**
     * Shared by every row's click listener. GraphicsItemClickListener casts it back to
     * GraphicsCallbackAdapter to reach the graphics panel.
     */
    public final GraphicsCallback listener;

    public GraphicsAdapter(GraphicsCallbackAdapter listener) {
        this.listener = listener;

        drawables = new ArrayList();
        drawables.add(R.drawable.ic_graphics_figure_1);
        drawables.add(R.drawable.ic_graphics_figure_2);
        drawables.add(R.drawable.ic_graphics_figure_3);
        drawables.add(R.drawable.ic_graphics_figure_4);
        drawables.add(R.drawable.ic_graphics_figure_5);
        drawables.add(R.drawable.ic_graphics_figure_6);
        drawables.add(R.drawable.ic_graphics_figure_7);
        drawables.add(R.drawable.ic_graphics_figure_8);
        drawables.add(R.drawable.ic_graphics_figure_9);
        drawables.add(R.drawable.ic_graphics_figure_10);
        drawables.add(R.drawable.ic_graphics_figure_11);
        drawables.add(R.drawable.ic_graphics_figure_12);
    }

    @Override
    public final int getItemCount() {
        return drawables.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.recycler_graphics_item, null, false);
        return new DrawableViewHolder(item);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawableViewHolder imageEditorHolder = (DrawableViewHolder) holder;
        // The same resource id is drawn here and handed to the click listener, so the bitmap
        // loaded on tap matches the image shown.
        int item = (Integer) drawables.get(position);
        ImageView icon = imageEditorHolder.icon;
        // ResourcesCompat with the view's theme lets theme-dependent attributes inside the
        // drawable resolve.
        icon.setImageDrawable(ResourcesCompat.getDrawable(icon.getResources(), item, icon.getContext().getTheme()));
        // A new listener on every bind replaces the one left from the holder's previous position
        // when the row is recycled.
        icon.setOnClickListener(new GraphicsItemClickListener(listener, item));
    }

    public interface GraphicsCallback {
    }

    public static final class DrawableViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public DrawableViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_graphics_item);
        }
    }
}
