package me.garverix.ui.fragments.art;

import android.view.View;

/**
 * Close control of the image editor.
 */
final class CloseButtonClickListener implements View.OnClickListener {
    private final ImageEditFragment fragment;

    private CloseButtonClickListener(final ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ImageEditFragment fragment) {
        return new CloseButtonClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ImageEditFragment frag = this.fragment;
        // Closes the editor unless the seek bar is open; then only the seek bar is hidden
        if (frag.seekBarContainer.getVisibility() == View.GONE) {
            frag.close();
        } else {
            // Brings back the edit controls that the open seek bar panel had replaced.
            frag.seekBarContainer.setVisibility(View.GONE);
            frag.imageEditElements.setVisibility(View.VISIBLE);
        }
    }
}
