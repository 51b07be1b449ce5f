/*
 * Holds one sticker cell and looks up its image view once, so StickerAdapter can load each
 * sticker's picture into it when binding.
 */
package me.garverix.ui.adapters.stickers.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.garverix.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView image;

    public StickerViewHolder(View itemView) {
        super(itemView);
        image = (AppCompatImageView) itemView.findViewById(R.id.sticker_image);
    }
}
