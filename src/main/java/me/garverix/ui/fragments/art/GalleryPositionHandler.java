/*
 * Records the path and media kind of a gallery item when it becomes selected; a deselection leaves
 * both fields as they were.
 */
package me.garverix.ui.fragments.art;

import me.garverix.ui.adapters.selection.GalleryAdapter;

final class GalleryPositionHandler implements GalleryAdapter.GalleryPositionListener {
    private final ArtFragment fragment;

    GalleryPositionHandler(final ArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(boolean selected, Integer position) {
        final ArtFragment frag = this.fragment;
        if (selected) {
            frag.selectedPath = frag.imagePaths.get(position);
            // The kind is judged by the last three characters, and case matters. "clip.mp4" is
            // video, while "clip.Mp4" or any other ending counts as an image.
            if (!frag.selectedPath.substring(frag.selectedPath.length() - 3).equals("MP4")
                    && !frag.selectedPath.substring(frag.selectedPath.length() - 3).equals("mp4")) {
                frag.mediaType = "image";
            } else {
                frag.mediaType = "video";
            }
        }
    }
}
