/*
 * Static helpers for the app's image work: they list gallery media from MediaStore, decode camera
 * byte arrays at a screen-sized sample rate, flip, crop, mirror and trim bitmaps, and write
 * results as JPEG files under the external files directory from FileUtils. Decoding goes through
 * decodeSampledBitmap, which asks calculateInSampleSize for a power-of-two step. Save helpers
 * check that external storage is mounted before writing. Screen-relative crops scale view
 * coordinates by the ratio of bitmap size to display size, read from the application context.
 * Several methods recycle the bitmap passed in, so callers must use only the returned object
 * afterwards.
 */
package me.garverix.utils.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.garverix.WaweApp;
import me.garverix.utils.file.FileUtils;

import rx.Observable;
import rx.Subscriber;

public final class ImageUtils
{
	/**
	 * saveMajorImage and saveSmallImage replace this shared logger with differently named ones, so
	 * later log lines from getChallengeVideoFile and saveVideoFrame appear under whichever name
	 * was set last.
	 */
	private static Logger logger = Logger.getLogger("ImageUtils");

	/**
	 * Multiplies by display density and truncates toward zero; e.g. 10 dp at density 2.75 gives
	 * 27.5, returned as 27.
	 */
	public static int dpToPx(int value)
	{
		float density = WaweApp.getContext().getResources().getDisplayMetrics().density;
		return (int)(value * density);
	}

	/**
	 * Returns paths of image and video entries on external storage, newest first. It skips paths
	 * containing "Wawe", rows with a non-positive size or date, and files no longer on disk.
	 * Calling loadInBackground directly runs the query synchronously on the calling thread.
	 */
	public static List<String> queryImagePaths(final Context context)
	{
		String[]             selectedImageAttributes = {MediaStore.Files.FileColumns._ID
				, MediaStore.Files.FileColumns.DATA
				, MediaStore.Files.FileColumns.DATE_ADDED
				, MediaStore.Files.FileColumns.MEDIA_TYPE
				, MediaStore.Files.FileColumns.SIZE};
		Uri                  uri                     = MediaStore.Files.getContentUri("external");
		// The selection matches either media type, so video paths are returned alongside images.
		String               selection               = MediaStore.Files.FileColumns.MEDIA_TYPE
				+ "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
				+ " OR "
				+ MediaStore.Files.FileColumns.MEDIA_TYPE
				+ "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
		String               sortOrder               = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

		Cursor c = new CursorLoader(
				context,
				uri,
				selectedImageAttributes,
				selection,
				null,
				sortOrder).loadInBackground();


		// Capacity is the raw row count; filtering can leave the list shorter.
		List<String> imagesPaths = new ArrayList<>(c.getCount());

		try
		{
		// An empty result makes moveToFirst false, and an empty list is returned.
		if(c.moveToFirst())
		{
			int dataIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
			int sizeIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
			int dateAddedIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);

			do
			{
				String imagePath = c.getString(dataIndex);

				String dateAdded = c.getString(dateAddedIndex);
				// A null or non-numeric DATE_ADDED or SIZE makes parseLong throw; the exception
				// leaves the method after the finally block closes the cursor.
				long   date      = Long.parseLong(dateAdded);

				String size     = c.getString(sizeIndex);
				long   fileSize = Long.parseLong(size);

				// exclude files from own application dir and null/invalid sized files
				if(!imagePath.contains("Wawe") && fileSize > 0 && date > 0)
					if(new File(imagePath).exists())
						imagesPaths.add(imagePath);
			}
			while(c.moveToNext());
		}
		}
		finally
		{
			c.close();
		}
		return imagesPaths;
	}

	/**
	 * On subscribe, crops a square as wide as the bitmap starting topBandOffset screen pixels
	 * down, saves it as moment_photo.jpg, emits the file and completes. Work runs on the
	 * subscribing thread unless a scheduler is applied. Any throwable goes to onError, including
	 * the NullPointerException raised when cropBitmap returns null. When storage is not mounted,
	 * null is emitted as the file.
	 */
	public static Observable<File> saveMomentPhotoAsync(final Bitmap bitmap, final int topBandOffset)
	{
		return Observable.create(new Observable.OnSubscribe()
		{
			@Override
			public void call(Object o)
			{
				Subscriber subscriber = (Subscriber) o;
				try
				{
					int size = bitmap.getWidth();
					Bitmap copy = cropBitmap(bitmap, size, size, topBandOffset);
					File file = saveMomentPhoto(copy, "moment_photo.jpg");
					subscriber.onNext(file);
					subscriber.onCompleted();
				}
				catch(Throwable ex)
				{
					subscriber.onError(ex);
				}
			}
		});
	}

	/**
	 * Writes to Wawe/Moment at JPEG quality 80, replacing any earlier file of that name. Returns
	 * null when storage is not mounted or writing fails. The bitmap is recycled only after a
	 * successful write.
	 */
	public static File saveMomentPhoto(final Bitmap bitmapImage, final String fileName)
	{
		File file;

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), "Wawe/Moment");

			if(!mediaStorageDir.exists())
				mediaStorageDir.mkdirs();

			file = new File(mediaStorageDir, fileName);

			if(file.exists()) file.delete();

			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file.getAbsolutePath());
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
				bitmapImage.recycle();
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
				file = null;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				file = null;
			}
		}
		else
			file = null;

		return file;
	}

	/**
	 * Works like saveMomentPhoto, but the caller chooses the subdirectory and the quality is 60.
	 */
	public static File saveJpegToDirectory(Bitmap bitmapImage, String directoryName, String fileName)
	{
		File file;

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), directoryName);

			if(!mediaStorageDir.exists())
				mediaStorageDir.mkdirs();

			file = new File(mediaStorageDir, fileName);

			if(file.exists()) file.delete();

			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file.getAbsolutePath());
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 60, fos);
				fos.flush();
				fos.close();
				bitmapImage.recycle();
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
				file = null;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				file = null;
			}
		}
		else
			file = null;

		return file;
	}

	/**
	 * Quality 10 gives the smallest output. The existing file is not deleted first, but
	 * FileOutputStream truncates it when opened.
	 */
	public static File saveCompressedJpeg(Bitmap bitmapImage, String directoryName, String fileName)
	{
		File file;

		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), directoryName);

			if(!mediaStorageDir.exists())
				mediaStorageDir.mkdirs();

			file = new File(mediaStorageDir, fileName);

			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file.getAbsolutePath());
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 10, fos);
				fos.flush();
				fos.close();
				bitmapImage.recycle();
			}
			catch(FileNotFoundException ex)
			{
				ex.printStackTrace();
				file = null;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				file = null;
			}
		}
		else
			file = null;

		return file;
	}

	public static String getImageDirectory()
	{
		return FileUtils.getExternalFilesDirPath();
	}

	/**
	 * Decodes at screen size, mirrors horizontally and saves as major_image.jpg in
	 * Wawe/MajorImage. Both bitmaps are recycled whether or not the save succeeded, and the result
	 * reports whether the file was written.
	 */
	public static boolean saveMajorImage(final Context context, final byte[] data)
	{
		// Decode the data into a bitmap
		Bitmap bitmap = decodeSampledBitmap(context, data);
		Matrix matrix = new Matrix();
		// A scale of (-1, 1) mirrors across x = 0; createBitmap shifts the transformed bounds back
		// to the origin, so the output keeps the same size.
		matrix.postScale(-1, 1);
		logger = Logger.getLogger("Transform and save main major Photo");
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		boolean saved = saveToMajorImageDirectory(result, "major_image.jpg");
		result.recycle();
		bitmap.recycle();
		// Returns whether the image was written.
		return saved;
	}

	/**
	 * Mirrors the decoded image, then maps a screen-space rectangle into bitmap pixels. For
	 * example, a 1080-wide bitmap on a 720-wide screen gives scaleX 1.5, so position.left 100 and
	 * cropWidth 200 become x 150 and width 300. Only the left and top of position are used.
	 * createBitmap throws if the mapped region leaves the bitmap.
	 */
	public static boolean saveSmallImage(final Context context, final byte[] data, final Rect position, final int cropWidth, final int cropHeight)
	{
		Bitmap bitmap = decodeSampledBitmap(context, data);
		final Matrix oldMatrix = new Matrix();
		oldMatrix.postScale(-1, 1);
		logger = Logger.getLogger("Transform and save small major Photo");
		final Matrix matrix = new Matrix();
		matrix.postScale(-1, 1);
		Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		int screenWidth = WaweApp.getContext().getResources().getDisplayMetrics().widthPixels;
		int screenHeight = WaweApp.getContext().getResources().getDisplayMetrics().heightPixels;
		float scaleX = (float)flipped.getWidth() / screenWidth;
		float scaleY = (float)flipped.getHeight() / screenHeight;
		Bitmap croppedBitmap = Bitmap.createBitmap(flipped, (int)(position.left * scaleX), (int)(position.top * scaleY),
												   (int)(cropWidth * scaleX), (int)(cropHeight * scaleY));
		boolean saved = saveToMajorImageDirectory(croppedBitmap, "small_image.jpg");
		croppedBitmap.recycle();
		bitmap.recycle();
		return saved;
	}

	/**
	 * Decodes in two passes. The bounds-only pass allocates no pixels and fills outWidth and
	 * outHeight. The second pass decodes with the chosen sample size. BitmapFactory returns null
	 * for undecodable data.
	 */
	private static Bitmap decodeSampledBitmap(final Context context, final byte[] data)
	{
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bitmap;
	}

	/**
	 * Finds the largest power of two that keeps both decoded dimensions above the requested ones.
	 * For example, a 3000x4000 image with a 720x1280 request gives halves 1500x2000: step 1
	 * passes, giving 2, then 1000 is not above 1280, so 2 is returned and decoding yields
	 * 1500x2000. An image no larger than the request gets 1.
	 */
	private static int calculateInSampleSize(
			final BitmapFactory.Options options, final int reqWidth, final int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;

		int inSampleSize = 1;

		if(height > reqHeight || width > reqWidth)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while((halfHeight / inSampleSize) > reqHeight
				  && (halfWidth / inSampleSize) > reqWidth)
				inSampleSize *= 2;

		}
		return inSampleSize;
	}

	/**
	 * Copies the drawing cache into a new bitmap so the result stays valid after the cache is
	 * disabled and released.
	 */
	public static Bitmap captureView(View v)
	{
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * Takes a full-width band 0.53 times the width tall, centered vertically. For example,
	 * 1080x1920 gives a band of 572 rows starting at (1920 - 572) / 2 = 674. If the band is taller
	 * than the bitmap, startY goes negative and createBitmap throws.
	 */
	public static Bitmap cropCenterBand(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float r = 0.53F;
		int bandHeight = (int)(width * r);
		int startY = (height - bandHeight) / 2;
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, startY, width, bandHeight);
		return resizedBitmap;
	}

	/**
	 * Parameters are height before width. The x offset is always 0, and topOffset is in screen
	 * pixels, scaled by bitmap height over screen height. Returns null for null input or when
	 * createBitmap throws. For example, a 1080x1440 bitmap on a 1080x1920 screen gives scaleY
	 * 0.75, so topOffset 200 becomes y 150.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, int targetHeight, int targetWidth, int topOffset)
	{
		Bitmap result = null;
		if(bitmap != null)
		{
			float bitmapHeight = bitmap.getHeight();
			float bitmapWidth = bitmap.getWidth();
			int width = WaweApp.getContext().getResources().getDisplayMetrics().widthPixels;
			int height = WaweApp.getContext().getResources().getDisplayMetrics().heightPixels;
			float scaleX = bitmapWidth / width;
			float scaleY = bitmapHeight / height;
			int newX = (int)(0 * scaleX);
			int newY = (int)(topOffset * scaleY);
			// Shrink the crop so it does not run past the bottom of the bitmap
			if(newY + targetHeight > bitmapHeight)
			{
				try
				{
					// The height is cut by the overshoot so the crop ends at the bitmap's bottom.
					// For example, y 450 with target 1080 on 1440 rows overshoots by 90, leaving
					// 990 rows.
					result = Bitmap.createBitmap(bitmap, newX, newY, targetWidth, targetHeight - (int)(newY + targetHeight - bitmapHeight));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					result = Bitmap.createBitmap(bitmap, newX, newY, targetWidth, targetHeight);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Writes to Wawe/MajorImage at quality 80 without recycling; both callers recycle afterwards.
	 * Returns false when storage is not mounted or writing fails.
	 */
	private static Boolean saveToMajorImageDirectory(Bitmap bitmapImage, String fileName)
	{
		File mediaStorageDir = null;
		Boolean success = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), "Wawe/MajorImage");
			if(!mediaStorageDir.exists())
				mediaStorageDir.mkdirs();
			File file = new File(mediaStorageDir, fileName);
			if(file.exists())
				file.delete();
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file.getAbsolutePath());
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
				success = true;
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Draws the left half at x = 0 and its mirror beside it, giving a left-right symmetric image.
	 * For an odd width such as 5, the halves are 2 columns each, so the last column of the new
	 * ARGB_8888 bitmap stays transparent. The source is not recycled.
	 */
	public static Bitmap mirrorLeftHalf(Bitmap source)
	{
		final int h = source.getHeight();
		final int w = source.getWidth();
		final Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		final Bitmap left50 = Bitmap.createBitmap(source, 0, 0, w / 2, h, null, false);
		final Bitmap flippedLeft50 = Bitmap.createBitmap(source, 0, 0, w / 2, h, matrix, false);
		final Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Canvas canvas1 = new Canvas(combined);
		canvas1.drawBitmap(left50, 0f, 0f, null);
		canvas1.drawBitmap(flippedLeft50, left50.getWidth(), 0f, null);
		left50.recycle();
		flippedLeft50.recycle();
		return combined;
	}

	/**
	 * Takes w / 2 columns starting at w / 2, draws their mirror on the left and the original on
	 * the right. For width 5 this copies columns 2 and 3, and the last output column stays
	 * transparent.
	 */
	public static Bitmap mirrorRightHalf(Bitmap source)
	{
		final int h = source.getHeight();
		final int w = source.getWidth();
		final Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		final Bitmap right50 = Bitmap.createBitmap(source, w / 2, 0, w / 2, h, null, false);
		final Bitmap flippedRight50 = Bitmap.createBitmap(source, w / 2, 0, w / 2, h, matrix, false);
		final Bitmap combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Canvas canvas1 = new Canvas(combined);
		canvas1.drawBitmap(flippedRight50, 0f, 0f, null);
		canvas1.drawBitmap(right50, right50.getWidth(), 0f, null);
		right50.recycle();
		flippedRight50.recycle();
		return combined;
	}

	/**
	 * Recycles the input, so only the returned bitmap may be used afterwards.
	 */
	public static Bitmap flipHorizontal(Bitmap bitmap)
	{
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
											matrix, false);
		bitmap.recycle();
		return result;
	}

	/**
	 * The output is sized to the rotated bounds, so 90 degrees swaps width and height. The input
	 * is not recycled.
	 */
	public static Bitmap rotate(Bitmap bitmap, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
								   matrix, true);
	}

	// Crops away fully transparent rows at the top and bottom; returns null if the bitmap is fully transparent
	public static Bitmap trimTransparentRows(Bitmap bitmap)
	{
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int firstNonTransparentRow = -1;
		int lastNonTransparentRow = height;
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				int pixel = bitmap.getPixel(x, y);
				// Shift binds tighter than &, so this isolates the top byte of the ARGB color,
				// which is alpha; any alpha above zero counts as visible.
				if((pixel >> 24 & 0xFF) > 0)
				{
					firstNonTransparentRow = y;
					break;
				}
			}
			if(firstNonTransparentRow >= 0)
			{
				break;
			}
		}
		if(firstNonTransparentRow == -1)
		{
			return null;
		}
		// This scan runs only after a visible row is found, so it always stops at or below
		// firstNonTransparentRow.
		for(int y = height - 1; y >= 0; y--)
		{
			for(int x = 0; x < width; x++)
			{
				int pixel = bitmap.getPixel(x, y);
				if((pixel >> 24 & 0xFF) > 0)
				{
					lastNonTransparentRow = y;
					break;
				}
			}
			if(lastNonTransparentRow < height)
			{
				break;
			}
		}
		// Keeps rows first through last inclusive; e.g. first 2 and last 7 give a 6-row bitmap.
		return Bitmap.createBitmap(bitmap, 0, firstNonTransparentRow, width, lastNonTransparentRow - firstNonTransparentRow + 1);
	}

	/**
	 * Builds Wawe/Challenge/challenge_video.mp4 under the external storage root rather than the
	 * app's files directory. The fixed name means each call points to the same file. When storage
	 * is not mounted, the parent is null, so the result is the bare relative name.
	 */
	public static File getChallengeVideoFile()
	{
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		sdf.format(date);
		File temp = null;
		String sdState = Environment.getExternalStorageState();
		if(sdState.equals(Environment.MEDIA_MOUNTED))
		{
			temp = new File(Environment.getExternalStorageDirectory(), "Wawe/Challenge");
			if(!temp.exists())
			{
				temp.mkdirs();
			}
		}
		else
		{
			logger.log(Level.WARNING, "SD-карта не доступна: " + Environment.getExternalStorageState());
		}
		return new File(temp, "challenge_video" + ".mp4");
	}

	/**
	 * Saves under a timestamp name in the given subdirectory at quality 80 and returns the
	 * absolute path, or null if any exception occurs. Storage state is not checked here. The
	 * bitmap is recycled only after compress returns.
	 */
	public static String saveVideoFrame(Bitmap bitmap, String subDirectory){
		File mediaStorageDir = new File(FileUtils.getExternalFilesDirPath(), subDirectory);
		if(!mediaStorageDir.exists())
			mediaStorageDir.mkdirs();

		String fileName = FileUtils.getTimestamp() + ".jpeg";
		File frameFile = new File(mediaStorageDir, fileName);

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(frameFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			logger.log(Level.INFO, "saveVideoFrame: first frame mPostImage saved to " + frameFile.getAbsolutePath());
			bitmap.recycle();

			return frameFile.getAbsolutePath();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// The finally block also runs on the success path, closing the stream before the
			// returned path reaches the caller.
			if(fos != null)
			{
				try
				{
					fos.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return null;
	}
}
