package me.garverix.ui.adapters.selection;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import me.garverix.utils.file.FileUtils;

/**
 * Horizontal strip of video frames, each a quarter of the screen wide. Frame paths are relative to
 * the external files directory, as ImageUtils.saveCompressedJpeg writes them. The list is shared
 * with the caller, and frames are appended to it here.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

    private final Context context;
    private final List<String> frames;
    /**
     * Slots kept for the frames still to come; 0 once loading has finished.
     */
    private int expectedCount;

    public FrameAdapter(Context context, List<String> frames) {
        this.context = context;
        this.frames = frames;
    }

    /**
     * frameCount is the last frame index, so frameCount + 1 slots are shown until loading ends.
     */
    public void addFirstFrame(String path, int frameCount) {
        expectedCount = frameCount + 1;
        frames.add(path);
        notifyDataSetChanged();
    }

    public void addFrame(String path) {
        frames.add(path);
        if (frames.size() > expectedCount) {
            notifyItemInserted(frames.size() - 1);
        } else {
            notifyItemChanged(frames.size() - 1);
        }
    }

    /**
     * Drops the slots of frames that never came.
     */
    public void onLoadingFinished() {
        expectedCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Math.max(frames.size(), expectedCount);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels / 4,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        if (position < frames.size()) {
            Glide.with(context)
                    .load(new File(FileUtils.getExternalFilesDirPath() + frames.get(position)))
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    static final class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        FrameHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
