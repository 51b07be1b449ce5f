/*
 * Shows stickers in a RecyclerView. Each holder is inflated from the sticker item layout, and
 * binding loads the sticker's image path with Glide into that holder's image view.
 */
package me.garverix.ui.adapters.stickers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.live_chat.models.Sticker;
import me.garverix.ui.adapters.stickers.holder.StickerViewHolder;

public final class StickerAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Callers fill or replace this list directly, and the adapter never notifies itself, so
     * changes appear only after the caller notifies it.
     */
    public List<Sticker> stickers = new ArrayList<>();

    public StickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        String url = StickerAdapter.this.stickers.get(position).getImagePath();
        // RESULT caching keeps the fitted, resized image instead of the source. Calling into() on
        // a recycled view cancels that view's earlier load, so an old sticker can't land in a
        // reused cell.
        Glide.with(this.context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().into(stickerViewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_stickers_list_item, parent, false);
        RecyclerView.ViewHolder vh = new StickerViewHolder(v);
        return vh;
    }
}
