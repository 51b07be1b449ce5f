/*
 * Reacts to a tap on a gallery cell by freezing the grid and swipe-back, then previewing the item
 * according to its extension. Images go into the crop view at half the screen width, and videos go
 * into the looping preview player. ArtFragment's onItemUp later undoes the freeze.
 */
package me.garverix.ui.fragments.art;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;

import me.garverix.ui.adapters.selection.GalleryAdapter;

final class GalleryItemHandler implements GalleryAdapter.GalleryItemListener {
    private final ArtFragment fragment;

    GalleryItemHandler(final ArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMediaSelected(int position, String extension) {
        final ArtFragment frag = this.fragment;
        // Scrolling is locked before the preview appears, and the manager is then set on the grid
        // again.
        frag.layoutManager.verticalScrollEnabled = false;
        frag.setSwipeBackEnabled(false);
        frag.galleryRecyclerView.setLayoutManager(frag.layoutManager);
        // Matching is exact: "jpg", "JPG" and "png" count as images, "mp4" and "MP4" count as
        // video. Any other extension, such as "PNG", only locks the grid.
        if (extension.equals("jpg") || extension.equals("JPG") || extension.equals("png")) {
            frag.mediaType = "image";
            int widthPixels = frag.getResources().getDisplayMetrics().widthPixels;
            if (frag.selectedImageView.getVisibility() == View.GONE) {
                frag.selectedImageView.setVisibility(View.VISIBLE);
                frag.blackOverlay.setVisibility(View.VISIBLE);
            }
            // Example: on a 1080-pixel-wide screen the image is decoded at 540×540 and
            // centre-cropped.
            Glide.with(frag).load(frag.imagePaths.get(position)).override(widthPixels / 2, widthPixels / 2).centerCrop()
                    .into(frag.selectedImageView);
        }
        if (extension.equals("mp4") || extension.equals("MP4")) {
            frag.selectedVideoPath = frag.imagePaths.get(position);
            frag.mediaType = "video";
            frag.previewVideoPlayer.setVideoURI(Uri.parse(frag.selectedVideoPath));
            frag.artVideoPreviewContainer.setVisibility(View.VISIBLE);
            frag.previewVideoPlayer.setZOrderMediaOverlay(true);
            // VideoPreparedListener starts muted, looping playback once the player is ready.
            frag.previewVideoPlayer.setOnPreparedListener(VideoPreparedListener.create(frag));
        }
    }
}
