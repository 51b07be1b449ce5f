/*
 * Turns the current screen into a location message. It snapshots the window, paints map
 * TextureViews over that snapshot, crops a centre band, saves it as an image and stores the band's
 * aspect ratio on the pending message. If the save gives a path, the image is attached and the
 * message is emitted. It ends the frame-wait state that MapChangeListener counts against.
 */
package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import java.util.List;

import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.utils.snapshot.MapSnapshotter;
import me.garverix.utils.image.ImageUtils;

import rx.functions.Action1;

final class MapCaptureAction implements Action1<Object> {

    private final LocationActivity activity;

    MapCaptureAction(final LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(final Object object) {

        final LocationActivity activity = this.activity;

        // Clearing waitingForRender stops MapChangeListener from adding to renderedFrameCount, and
        // the count restarts from zero for the next wait.
        activity.waitingForRender = false;
        activity.renderedFrameCount = 0;

        View viewRoot = activity.getWindow().getDecorView().getRootView();
        // The drawing cache is read only while enabled, so the snapshot is taken between enabling
        // it and turning it back off.
        viewRoot.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(viewRoot.getDrawingCache());
        viewRoot.setDrawingCacheEnabled(false);

        // TextureViews are not part of the drawing cache, so draw their content over the snapshot
        List<TextureView> textureViews = MapSnapshotter.findTextureViews(viewRoot);
        if (textureViews.size() > 0) {
            final Canvas canvas = new Canvas(bitmap);

            for (TextureView textureView : textureViews) {
                Bitmap textureViewBitmap = textureView.getBitmap(
                        textureView.getWidth(),
                        textureView.getHeight()
                );

                int[] position = new int[2];

                // Each texture is drawn at its position within the window, because the snapshot
                // covers the window's root view.
                textureView.getLocationInWindow(position);

                int[] screenCords = new int[2];
                textureView.getLocationOnScreen(screenCords);

                canvas.drawBitmap(textureViewBitmap, position[0], position[1], null);
                textureViewBitmap.recycle();
            }
        }

        final Bitmap cropnBand = ImageUtils.cropCenterBand(bitmap);

        final String placeCapture = ImageUtils.saveVideoFrame(cropnBand, "/Wawe/LiveChat/Places_captures");

        // The ratio is read before cropnBand is recycled. For example, a 1080 by 540 band gives
        // 2.0.
        final float ratio = (float) cropnBand.getWidth() / cropnBand.getHeight();
        activity.locationMessage.getMedia().setRatio((double) ratio);

        cropnBand.recycle();

        // If the save returns no path, the error is logged, nothing is sent and the screen stays
        // open.
        if (placeCapture == null) {
            Log.e("LocationFragment", "sendLocation: place capture is NULL");
        } else {

            final MediaImage myMediaImage = new MediaImage();
            myMediaImage.setSource(placeCapture);

            // The same MediaImage is set on both the media and the place message before the
            // message is emitted. The activity is then closed with the back action.
            activity.locationMessage.getMedia().setMediaImage(myMediaImage);
            activity.locationMessage.getPlaceMessage().setMediaImage(myMediaImage);

            activity.chatEventSink.emitMessage(activity.locationMessage);
            activity.onBackPressed();
        }

    }


}
