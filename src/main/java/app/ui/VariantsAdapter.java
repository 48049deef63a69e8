/*
 * Lists preset canvas sizes and keeps track of one selected row. Each size carries a width, a
 * height, an icon and a label. Tapping a row stores its size on the AdsController and passes width
 * and height to MainView.setCreateSize. The highlight then moves by rebinding the old and new rows
 * with the "UPDATE_ITEM" payload, which refreshes only selection colours. selectedIndex starts at
 * -1, so no row is highlighted until the first tap.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCallbackAdapter;
import app.ads.AdsController;
import app.callbacks.ListUpdater;
import app.callbacks.MainView;
import app.overlay.ImageSize;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class VariantsAdapter extends RecyclerView.Adapter {
    /**
     * The order here fixes the adapter positions that selectedIndex refers to.
     */
    public final ArrayList sizes;
    public final ListUpdater updateListener;
    /**
     * -1 means no row is selected. It becomes a position only through a row click.
     */
    public int selectedIndex = -1;

    public VariantsAdapter(AdCallbackAdapter listener) {
        updateListener = listener;

        sizes = new ArrayList();
        sizes.add(new ImageSize(1080, 1920, R.drawable.size_inst, "Instagram Story"));
        sizes.add(new ImageSize(1080, 1080, R.drawable.size_inst, "Instagram Post"));
        sizes.add(new ImageSize(820, 312, R.drawable.size_fb, "Facebook Cover"));
        sizes.add(new ImageSize(1080, 1920, R.drawable.size_tiktok, "Tik Tok Post"));
        sizes.add(new ImageSize(1000, 1500, R.drawable.size_pinterest, "Pinterest Pin"));
        sizes.add(new ImageSize(1024, 512, R.drawable.size_twitter_post, "Twitter Post"));
        sizes.add(new ImageSize(800, 1200, R.drawable.size_blog, "Blog Graphic"));
        sizes.add(new ImageSize(560, 315, R.drawable.size_blog, "Blog Banner"));
        sizes.add(new ImageSize(1280, 720, R.drawable.size_yt, "Youtube Thumbnail"));
        sizes.add(new ImageSize(1080, 2340, R.drawable.size_snap, "Snapchat Geofilter"));
        sizes.add(new ImageSize(1200, 628, R.drawable.size_fb, "Facebook Ad"));
        sizes.add(new ImageSize(540, 810, R.drawable.size_tumblr, "Tumblr Graphic"));
        sizes.add(new ImageSize(1500, 500, R.drawable.size_twitter_header, "Twitter Header"));
        sizes.add(new ImageSize(1400, 425, R.drawable.size_linkedin, "LinkedIn Banner"));
        sizes.add(new ImageSize(500, 500, R.drawable.size_logo, "Logo"));
        sizes.add(new ImageSize(1920, 1080, R.drawable.size_presentation, "Presentation (16:9)"));
        sizes.add(new ImageSize(1024, 768, R.drawable.size_presentation, "Presentation (4:3)"));
        sizes.add(new ImageSize(2560, 1440, R.drawable.size_yt, "Youtube Channel art"));
        sizes.add(new ImageSize(1440, 1440, R.drawable.size_cd, "CD Cover"));
        sizes.add(new ImageSize(1410, 2250, R.drawable.size_book_cover, "Book Cover"));
        sizes.add(new ImageSize(512, 800, R.drawable.size_wattpad, "Wattpad Book Cover"));
        sizes.add(new ImageSize(1920, 1080, R.drawable.size_fb, "Facebook Event Cover"));
        sizes.add(new ImageSize(600, 200, R.drawable.size_email, "Email Header"));
        sizes.add(new ImageSize(500, 500, R.drawable.size_etsy, "Etsy Shop Symbol"));
        sizes.add(new ImageSize(900, 480, R.drawable.size_twitch, "Twitch Banner"));
        sizes.add(new ImageSize(2480, 520, R.drawable.size_soundcloud, "SoundCloud Banner"));
        sizes.add(new ImageSize(1350, 650, R.drawable.size_webside, "Webside"));
        sizes.add(new ImageSize(800, 1200, R.drawable.size_recipe, "Recipe Card"));
        sizes.add(new ImageSize(300, 250, R.drawable.size_ad, "Medium Rectangle Ad"));
        sizes.add(new ImageSize(336, 280, R.drawable.size_ad, "Large Rectangle Ad"));
    }

    @Override
    public final int getItemCount() {
        return sizes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(p.getContext());
        View item = inflater.inflate(R.layout.recycler_variant_item, p, false);
        return new SizeViewHolder(item);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SizeViewHolder sizeHolder = (SizeViewHolder) holder;
        ImageSize item = (ImageSize) sizes.get(position);
        // A null payload list makes bindItem do a full bind of text, icon, listener and selection.
        sizeHolder.bindItem(item, selectedIndex, null, updateListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SizeViewHolder sizeHolder = (SizeViewHolder) holder;
        ImageSize item = (ImageSize) sizes.get(position);
        sizeHolder.bindItem(item, selectedIndex, payloads, updateListener);
    }

    public static final class SizeViewHolder extends RecyclerView.ViewHolder {
        public final View layout;
        public final TextView nameView;
        public final TextView valueView;
        public final ImageView icon;

        public SizeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_variant_name);
            valueView = itemView.findViewById(R.id.tv_variant_value);
            layout = itemView.findViewById(R.id.variant_layout);
            icon = itemView.findViewById(R.id.iv_variant_icon);
        }

        public final void bindItem(ImageSize size, int selected, List<Object> payloads, ListUpdater updateListener) {
            // A non-empty payload list means a partial rebind that skips text, icon and listener.
            if (payloads != null && payloads.size() > 0) {
                // Each payload is read as a String, so only string payloads may be posted to this
                // adapter. Other payloads are ignored.
                for (String item : (List<String>) (List) payloads) {
                    if ("UPDATE_ITEM".equals(item)) {
                        updateSelection(selected);
                    }
                }
            } else {
                updateSelection(selected);
                nameView.setText(size.name);
                // For example, a 1080 by 1920 entry shows "1080 x 1920 px".
                valueView.setText(size.width + " x " + size.height + " px");
                // An iconRes of -1 leaves the ImageView's current image in place.
                if (size.iconRes != -1) {
                    icon.setImageResource(size.iconRes);
                }
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it stays correct if rows moved
                        // after this bind.
                        int pos = VariantsAdapter.SizeViewHolder.this.getAdapterPosition();
                        // The cast requires the listener passed in to be the AdCallbackAdapter
                        // given to the VariantsAdapter constructor.
                        AdsController controller = ((AdCallbackAdapter) updateListener).owner;
                        controller.imageSize = size;
                        MainView callback = controller.view;
                        if (callback != null) callback.setCreateSize(size.width, size.height);

                        // move the selection mark to the clicked item
                        VariantsAdapter adapter = controller.variantsAdapter;
                        // RecyclerView rebinds these rows on its next layout pass, after
                        // selectedIndex has changed. For example, with row 2 selected and row 5
                        // tapped, both rows rebind with selectedIndex 5: row 2 compares 5 with 2
                        // and loses the highlight, and row 5 gains it.
                        if (adapter.selectedIndex != -1) {
                            adapter.notifyItemChanged(adapter.selectedIndex, "UPDATE_ITEM");
                        }
                        adapter.selectedIndex = pos;
                        adapter.notifyItemChanged(pos, "UPDATE_ITEM");
                    }
                };
                layout.setOnClickListener(listener);
            }
        }

        /**
         * Compares the selection with the holder's current adapter position. With selected at -1
         * no row matches, so every row gets the accent tint.
         */
        public final void updateSelection(int selected) {
            nameView.setSelected(selected == VariantsAdapter.SizeViewHolder.this.getAdapterPosition());
            valueView.setSelected(selected == VariantsAdapter.SizeViewHolder.this.getAdapterPosition());
            if (selected == VariantsAdapter.SizeViewHolder.this.getAdapterPosition()) {
                // The selected row's icon takes the selected_text colour, matching the selected
                // state set on both text views.
                icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.selected_text));
            } else {
                icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.colorAccent));
            }
        }
    }
}
