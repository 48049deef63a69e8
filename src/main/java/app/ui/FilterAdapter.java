/*
 * Shows a mixed list of filter objects by name and remembers one tapped row. Each entry is either
 * a ConfigItems or an EffectList, and binding reads the name from whichever it is. The selected
 * index lives only in the adapter and is shared by every holder. A holder's click moves that
 * index, rebinds the old and new rows, then hands the raw entry to the listener.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import effects.EffectList;

import filters.ConfigItems;

import java.util.List;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * The filter list: one named row per photo filter (EffectList) or art filter (ConfigItems). A tap
 * marks the row and hands its filter to the listener.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    public final List<Object> entries;
    public final FilterListener listener;
    /**
     * -1 means no row is marked yet.
     */
    public int selected = -1;

    public FilterAdapter(List<Object> entries, FilterListener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_filter_item, parent, false);
        return new FilterHolder(item);
    }

    @Override
    public final void onBindViewHolder(FilterHolder holder, int position) {
        Object entry = entries.get(position);
        // Anything that is not a ConfigItems is cast to EffectList, so entries may hold only those
        // two types.
        holder.name.setText(entry instanceof ConfigItems ? ((ConfigItems) entry).config.name : ((EffectList) entry).name);
        // Set on every bind, so a recycled view drops a mark it carried for another position.
        holder.name.setSelected(position == selected);
    }

    public interface FilterListener {
        void onFilterSelected(Object filter);
    }

    public final class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public FilterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_filter_item);
            name.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int position = getAdapterPosition();
            // A holder whose position is still pending reports NO_POSITION; using it would index
            // entries at -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int old = selected;
            selected = position;
            // Both rows are rebound so the mark moves: with row 2 selected, tapping row 5 redraws
            // rows 2 and 5.
            notifyItemChanged(old);
            notifyItemChanged(position);
            listener.onFilterSelected(entries.get(position));
        }
    }
}
