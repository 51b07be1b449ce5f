/*
 * Mutes or unmutes the video preview depending on whether a press or drag over the gallery lands
 * near the sound icon. It acts only on down and move events, and only while the icon is visible.
 */
package me.garverix.ui.fragments.art;

import android.view.MotionEvent;
import android.view.View;

import me.garverix.ui.views.recycler_view.RecyclerItemTouchListener;

final class GalleryTouchListener implements RecyclerItemTouchListener.RawTouchListener {
    private final ArtFragment fragment;

    GalleryTouchListener(final ArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRawTouch(MotionEvent motionEvent) {
        final ArtFragment frag = this.fragment;
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                && frag.soundIcon.getVisibility() == View.VISIBLE) {
            View soundIcon = frag.soundIcon;
            int iconCenterX = (int) soundIcon.getX() + soundIcon.getWidth() / 2;
            int iconTop = (int) soundIcon.getY();
            int iconCenterY = soundIcon.getHeight() / 2 + iconTop;
            int touchX = (int) motionEvent.getX();
            int touchY = (int) motionEvent.getY();
            // These are absolute distances from the icon's centre, and a touch counts as a hit
            // within one full icon width and height, a box twice the icon's size. Example: a 48×48
            // icon at (100,200) has its centre at (124,224). A touch at (160,230) gives 36 and 6
            // and unmutes, while one at (180,230) gives 56 and mutes.
            int distanceX = touchX > iconCenterX ? touchX - iconCenterX : iconCenterX - touchX;
            int distanceY = touchY > iconCenterY ? touchY - iconCenterY : iconCenterY - touchY;
            // A touch on the sound icon turns the preview sound on, any other touch mutes it
            if (distanceY < soundIcon.getHeight() && distanceX < soundIcon.getWidth()) {
                frag.previewVideoPlayer.unmute();
            } else {
                frag.previewVideoPlayer.mute();
            }
        }
    }
}
