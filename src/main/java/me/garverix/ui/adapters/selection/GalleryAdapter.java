package me.garverix.ui.adapters.selection;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import me.garverix.R;

/**
 * Grid of the device's images and videos, three square cells a row. A touch marks the cell as
 * selected (SelectOnTouchListener), a tap reports the selection and a long press opens the
 * preview, which the next release closes.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public GalleryItemListener itemListener;
    public GalleryPositionListener positionListener;
    /**
     * -1 while nothing is selected.
     */
    public int selectedPosition = -1;
    public int previouslySelected = -1;
    private final List<String> paths;
    private final Context context;

    public GalleryAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    /**
     * The selection mark changes in place: a change animation would put a new cell in place of the
     * touched one while the finger is still down, and the tap would be lost.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new GalleryViewHolder(cell, this);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        Glide.with(context).load(paths.get(position)).override(size, size).centerCrop().into(holder.image);
        holder.selectionMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    public interface GalleryItemListener {
        void onMediaSelected(int position, String extension);
    }

    public interface GalleryPositionListener {
        void onPositionChanged(boolean selected, Integer position);
    }

    public static final class GalleryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        final GalleryAdapter gallery;
        final AppCompatImageView image;
        final View selectionMark;

        GalleryViewHolder(FrameLayout cell, GalleryAdapter gallery) {
            super(cell);
            this.gallery = gallery;
            image = new AppCompatImageView(cell.getContext());
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The selected cell is dimmed.
            selectionMark = new View(cell.getContext());
            selectionMark.setBackgroundColor(cell.getResources().getColor(R.color.black));
            selectionMark.setAlpha(0.5f);
            cell.addView(selectionMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnTouchListener(SelectOnTouchListener.create(this));
            cell.setOnClickListener(this);
            cell.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (gallery.positionListener != null) {
                gallery.positionListener.onPositionChanged(gallery.selectedPosition == getAdapterPosition(), getAdapterPosition());
            }
        }

        /**
         * Consumes the long press, so the release that closes the preview is not also a tap.
         */
        @Override
        public boolean onLongClick(View view) {
            if (gallery.itemListener != null) {
                String path = gallery.paths.get(getAdapterPosition());
                gallery.itemListener.onMediaSelected(getAdapterPosition(), path.substring(path.lastIndexOf('.') + 1));
            }
            return true;
        }
    }
}
