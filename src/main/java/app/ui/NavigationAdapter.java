/*
 * Builds the navigation menu, five rows long, and binds each row's icon, title and click handler.
 * Each row's NavigationItem id drives the switch in NavigationClickListener. The fourth slot
 * (index 3) holds either the profile row (id 3) or the pro row (id 4), chosen by
 * Prefs.instance.isPro() at construction. updateProfileItem swaps that slot later without
 * rebuilding the list.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoadCallback;
import app.overlay.NavigationItem;
import prefs.Prefs;

import java.util.ArrayList;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class NavigationAdapter extends RecyclerView.Adapter {
    public final NavigationListener listener;
    /**
     * Holds NavigationItem entries. Position and id differ from index 3 on: index 3 holds id 3 or
     * 4, and index 4 holds id 5.
     */
    public final ArrayList items = new ArrayList();

    public NavigationAdapter(Context ctx, AdLoadCallback listener) {

        items.add(new NavigationItem(0,
                R.drawable.ic_menu_share,
                ctx.getString(R.string.menu_share)));

        items.add(new NavigationItem(1,
                R.drawable.ic_menu_rate,
                ctx.getString(R.string.menu_rate)));

        items.add(new NavigationItem(2,
                R.drawable.ic_menu_support,
                ctx.getString(R.string.menu_support)));

        // Read once here. Later changes in pro status reach the list only through
        // updateProfileItem.
        boolean isLoggedIn = Prefs.instance.isPro();
        if (isLoggedIn) {
            items.add(new NavigationItem(3,
                    R.drawable.ic_menu_profile,
                    ctx.getString(R.string.menu_profile)));
        } else {
            // Id 4 opens the pro screen in NavigationClickListener instead of the profile panel.
            items.add(new NavigationItem(4,
                    R.drawable.ic_menu_pro,
                    ctx.getString(R.string.menu_pro)));
        }

        items.add(new NavigationItem(5,
                R.drawable.ic_menu_apps,
                ctx.getString(R.string.menu_more_apps)));

        // Stored under the NavigationListener type. NavigationClickListener casts it back to
        // AdLoadCallback to reach the ads controller.
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to RecyclerView.
        View item = inflater.inflate(R.layout.recycler_navigation_item, parent, false);
        return new NavigationViewHolder(item);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationViewHolder navigationHolder = (NavigationViewHolder) holder;
        // Each row binds from the item at its position, so a replaced slot shows its new title and
        // icon on the next bind.
        NavigationItem item = (NavigationItem) items.get(position);
        //set item data
        navigationHolder.title.setText(item.title);
        AppCompatImageView icon = navigationHolder.icon;
        icon.setImageDrawable(ResourcesCompat.getDrawable(icon.getResources(), item.drawable, icon.getContext().getTheme()));

        //set item listener
        NavigationClickListener clickListener = new NavigationClickListener(listener, item);
        navigationHolder.layout.setOnClickListener(clickListener);
    }

    /**
     * Replaces index 3 in place, so the list size and the other rows stay as the constructor built
     * them. This relies on that five-row layout. For example, isLoggedIn false puts the pro row,
     * id 4, at index 3.
     */
    public final void updateProfileItem(Context ctx, boolean isLoggedIn) {
        int itemPos = 3;
        if (isLoggedIn) {
            items.set(itemPos, new NavigationItem(3,
                    R.drawable.ic_menu_profile,
                    ctx.getString(R.string.menu_profile)));
        } else {
            items.set(itemPos,  new NavigationItem(4,
                    R.drawable.ic_menu_pro,
                    ctx.getString(R.string.menu_pro)));
        }
        // Only the swapped row is rebound; the rest of the list is not redrawn.
        notifyItemChanged(itemPos);
    }

    public interface NavigationListener {
    }

    public static final class NavigationViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout layout;
        public final AppCompatImageView icon;
        public final TextView title;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.nav_item_lay);
            icon = itemView.findViewById(R.id.iv_nav_icon);
            title = itemView.findViewById(R.id.tv_nav_title);
        }
    }
}
