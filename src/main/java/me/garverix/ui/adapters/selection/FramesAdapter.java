package me.garverix.ui.adapters.selection;

import android.content.Context;

import java.util.List;

/**
 * The frame strip of the cover picker, under the names that screen calls.
 */
public final class FramesAdapter extends FrameAdapter {

    public FramesAdapter(Context context, List<String> frames) {
        super(context, frames);
    }

    public void addFrame(String path, int frameCount) {
        addFirstFrame(path, frameCount);
    }

    public void onFramesLoaded() {
        onLoadingFinished();
    }
}
