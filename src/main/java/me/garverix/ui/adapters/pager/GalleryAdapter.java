/*
 * Cells are built in code, with no layout file: a FrameLayout holding an image that fills it and a
 * tick icon anchored top end, hidden at first. The adapter keeps the caller's paths list as given,
 * and getItemCount and clicks read it at the time of the call. Selection lives in each holder's
 * selected flag and tick visibility, not in the adapter.
 */
package me.garverix.ui.adapters.pager;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import me.garverix.R;

/**
 * Gallery grid of the proof screen, three square cells a row. A tap marks the cell and hands its
 * extension and position to mediaSelectListener; the screen clears the mark when the pick is
 * discarded.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Optional: with no listener set, a tap still shows the tick.
     */
    public MediaItemSelectListener mediaSelectListener;
    private final List<String> paths;
    private final Context context;

    public GalleryAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell fills the width it is given and is a third of the screen width high; on a 1080
        // px screen that is 360 px.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new ViewHolder(cell);
    }

    /**
     * A recycled cell starts unmarked.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        // override makes Glide decode at cell size, for example 360×360, and centerCrop fills the
        // square without stretching.
        Glide.with(context).load(paths.get(position)).override(size, size).centerCrop().into(holder.image);
        holder.selected = false;
        holder.selectionMark.setVisibility(View.GONE);
    }

    public interface MediaItemSelectListener {
        void onMediaSelected(String extension, Integer position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Public so the screen can read and clear it; here only onClick sets it and only binding
         * resets it.
         */
        public boolean selected;
        public final AppCompatImageView selectionMark;
        final AppCompatImageView image;

        ViewHolder(FrameLayout cell) {
            super(cell);
            image = new AppCompatImageView(cell.getContext());
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            selectionMark = new AppCompatImageView(cell.getContext());
            selectionMark.setImageResource(R.drawable.challenge_done_white);
            selectionMark.setVisibility(View.GONE);
            cell.addView(selectionMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The mark shows before the listener is called, so a second tap on the same cell
            // reports it again.
            selected = true;
            selectionMark.setVisibility(View.VISIBLE);
            if (mediaSelectListener != null) {
                String path = paths.get(getAdapterPosition());
                // The extension is the text after the last dot: "clip.mp4" gives "mp4", and a path
                // with no dot gives lastIndexOf -1, so the whole path is passed.
                mediaSelectListener.onMediaSelected(path.substring(path.lastIndexOf('.') + 1), getAdapterPosition());
            }
        }
    }
}
