/*
 * Handles the JPEG data from a camera capture: decodes it, saves it as an image file, and hands
 * the file path to PaintingActivity together with the recipient id. MediaActivity then finishes,
 * so the back key from painting does not return to the camera.
 */
package me.garverix.ui.activity.live_chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import me.garverix.utils.image.ImageUtils;

final class PhotoTakenCallback implements Camera.PictureCallback
{
    private final MediaActivity activity;

    private PhotoTakenCallback(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static Camera.PictureCallback create(MediaActivity activity)
    {
        return new PhotoTakenCallback(activity);
    }

    @Override
    public final void onPictureTaken(byte[] bytes, Camera camera)
    {
        MediaActivity activity = this.activity;
        activity.progressTicks = 10;

        // The whole byte array is decoded; the bitmap is recycled right after saving, because only
        // the saved path is passed on.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        String photoPath = ImageUtils.saveVideoFrame(bitmap, "/Wawe/LiveChat/Photo_lc");
        bitmap.recycle();

        Intent paintingActivityIntent = new Intent(activity, PaintingActivity.class);
        paintingActivityIntent.putExtra("recipientId", activity.recipientId);
        paintingActivityIntent.putExtra("photo", photoPath);
        activity.startActivity(paintingActivityIntent);

        activity.finish();
    }
}
