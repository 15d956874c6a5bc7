/*
 * Binds a mixed list of GuideItem objects and native ad objects to RecyclerView rows, choosing the
 * row layout from each item's runtime type. Guide rows load their image through one Volley
 * ImageLoader shared by all rows, backed by an in-memory cache. They report clicks to the
 * GuideClickListener by adapter position, while ad rows take no clicks. The list is held by
 * reference, not copied, so its owner can change it and then notify the adapter.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

import raldarel.ultimatebattlesimulator.totally_battle_guide.R;
import raldarel.ultimatebattlesimulator.totally_battle_guide.listener.GuideClickListener;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

/**
 * Rows of the guide list: a guide shows its title and image, a native ad its headline.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> {
    private static final int GUIDE = 0, AD = 1;
    private final List<Object> items;
    private final GuideClickListener listener;
    private final ImageLoader imageLoader;

    public FeedAdapter(Context context, List<Object> items, GuideClickListener listener) {
        this.items = items;
        this.listener = listener;
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            // LruCache with the default sizeOf counts entries, so this keeps at most 20 bitmaps
            // whatever their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a GuideItem gets the ad layout. A type that is neither ad class is
        // then left unbound in onBindViewHolder.
        return items.get(position) instanceof GuideItem ? GUIDE : AD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == GUIDE ? R.layout.item_guide : R.layout.item_ad, parent, false);
        Holder holder = new Holder(view);
        if (viewType == GUIDE) {
            // The position is read at click time rather than captured at bind, so it stays right
            // after rows move. It is NO_POSITION (-1) while the row is being removed.
            view.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof GuideItem) {
            holder.title.setText(((GuideItem) item).getTitle());
            holder.image.setImageUrl(((GuideItem) item).getImage(), imageLoader);
        } else if (item instanceof UnifiedNativeAd) {
            holder.headline.setText(((UnifiedNativeAd) item).getHeadline());
        } else if (item instanceof NativeAd) {
            holder.headline.setText(((NativeAd) item).getAdHeadline());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * All three views are looked up whatever the layout, so the ones missing from the inflated
     * layout are null. onBindViewHolder touches only those that belong to the item's type.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, headline;
        final NetworkImageView image;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            headline = view.findViewById(R.id.ad_headline);
        }
    }
}
