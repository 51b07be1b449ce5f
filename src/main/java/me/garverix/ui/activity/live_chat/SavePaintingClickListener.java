/*
 * Saves the current painting to external storage and sends it as a chat media message. When the
 * canvas has strokes or a background photo is set, it builds a bitmap: either the trimmed canvas,
 * written as PNG, or a crop of the photo with any strokes drawn on it, written as JPEG at quality
 * 78. It then emits a type 3 Message whose media holds the file path and the width/height ratio,
 * and closes the screen. Any exception shows a toast, and the stream is closed in finally on every
 * path.
 */
package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.image.ImageUtils;

final class SavePaintingClickListener
  implements View.OnClickListener
{
  private final PaintingActivity activity;
  
  private SavePaintingClickListener(PaintingActivity paramPaintingActivity)
  {
    this.activity = paramPaintingActivity;
  }
  
  public static View.OnClickListener create(PaintingActivity paramPaintingActivity)
  {
    return new SavePaintingClickListener(paramPaintingActivity);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PaintingActivity activity = this.activity;
    // An empty canvas with no photo does nothing: no file, no message and no feedback.
    if (!activity.mDrawingView.isEmpty() || activity.photoMode)
    {
      File directory = new File(Environment.getExternalStorageDirectory(), "/Wawe/LiveChat/Painting");
      // The result of mkdirs is ignored; if the directory cannot be created, FileOutputStream
      // throws, and the catch below shows the toast.
      directory.mkdirs();
      String prefix = CurrentUserStore.getCurrentUser().nickname + "_";
      Calendar calendar = Calendar.getInstance();
      // The name is the nickname, an underscore and a day_month_year__hour_minute_second_ stamp;
      // the hash of that string is then appended directly after the final underscore.
      String baseName = prefix + new SimpleDateFormat("dd_MM_yyyy__HH_mm_ss_").format(calendar.getTime());
      // A plain drawing is saved as lossless PNG and a drawing over a background as JPEG. The hash
      // suffix comes only from the nickname and a timestamp to the second, so two saves in the
      // same second get the same name, and the second save overwrites the first.
      String fileName = !activity.photoMode ? baseName + String.valueOf(baseName.hashCode()) + ".png"
          : baseName + String.valueOf(baseName.hashCode()) + ".jpeg";
      File paintingFile = new File(directory, fileName);
      FileOutputStream stream = null;
      try
      {
        stream = new FileOutputStream(paintingFile);
        Bitmap bitmap;
        if (!activity.photoMode)
        {
          // An ARGB_8888 bitmap the size of the canvas keeps transparency, so trimTransparentRows
          // can cut the empty rows before PNG encoding.
          Bitmap canvasBitmap = Bitmap.createBitmap(activity.mDrawingView.getCanvasWidth(),
              activity.mDrawingView.getCanvasHeight(), Bitmap.Config.ARGB_8888);
          bitmap = ImageUtils.trimTransparentRows(activity.mDrawingView.renderTo(canvasBitmap));
          if (bitmap == null)
          {
            Log.e("PaintingActivity", "finishPainting: bitmap is null, there is nothing to send");
            // Returns without a toast or a message; finally still closes the stream.
            return;
          }
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        else
        {
          int height = activity.photoBitmap.getHeight();
          int width = activity.photoBitmap.getWidth();
          int x = 0;
          int y = 0;
          // Center the cropped area on the background image
          if (height >= activity.screenHeight)
          {
            // For example, a 1080x2400 photo on a 1080x1920 screen gives y = (2400 - 1920) / 2 =
            // 240 and x = 0.
            y = (height - activity.screenHeight) / 2;
          }
          else
          {
            // For example, a 1600x1200 photo on a 1080x1920 screen gives x = (1600 - 1080) / 2 =
            // 260 and y = 0. The crop size comes from the drawing view, so a crop that runs past
            // the photo's edge makes createBitmap throw, and the catch shows the toast.
            x = (width - activity.screenWidth) / 2;
          }
          bitmap = Bitmap.createBitmap(activity.photoBitmap, x, y, activity.mDrawingView.getWidth(),
              activity.mDrawingView.getHeight());
          if (!activity.mDrawingView.isEmpty())
          {
            // Strokes are drawn only when there are some, so a photo with no strokes is saved as a
            // plain crop.
            bitmap = activity.mDrawingView.renderTo(bitmap);
          }
          if (bitmap == null)
          {
            Log.e("PaintingActivity", "finishPainting: bitmap is null, there is nothing to send");
            return;
          }
          bitmap.compress(Bitmap.CompressFormat.JPEG, 78, stream);
        }
        Log.d("PaintingActivity", "finishPainting: painting saved to " + paintingFile.getAbsolutePath());
        // The ratio is read before recycle, because a recycled bitmap can no longer be used; a
        // 1080x1920 result gives 0.5625.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        bitmap.recycle();
        String path = paintingFile.getAbsolutePath();
        // The message goes from the current user to recipientId with type 3; the media type is 1
        // when a photo is the background and 4 for a plain drawing.
        Message message = new Message(CurrentUserStore.getCurrentUser().userId, activity.recipientId, 3);
        LiveChatMedia media = new LiveChatMedia();
        if (activity.photoMode)
        {
          media.setType(1);
        }
        else
        {
          media.setType(4);
        }
        MediaImage image = new MediaImage();
        image.setSource(path);
        image.setRatio((double) ratio);
        media.setMediaImage(image);
        message.setMedia(media);
        activity.appComponent.emitMessage(message);
        // The painting screen closes only after the message has been emitted; on an exception it
        // stays open with the toast.
        activity.onBackPressed();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Toast.makeText(activity, "Could not send the painting", Toast.LENGTH_SHORT).show();
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            // A failed close is only printed; by this point the message has already been sent.
            e.printStackTrace();
          }
        }
      }
    }
  }
}
