/*
 * Overlay drawn over an image being cropped. It shades everything outside a square crop area,
 * outlines that area as a circle or a rounded rectangle, and can draw rule-of-thirds guides inside
 * it. The square is sized from the screen width minus both side margins and placed below the top
 * margin, and getImageBounds hands the current crop area to IGetImageBounds callers as an integer
 * Rect.
 */
package me.garverix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.albinmathew.photocrop.photoview.IGetImageBounds;

public class CropOverlayView extends View implements IGetImageBounds {

  private boolean showGuidelines;
  private boolean circleMode;
  private Paint borderPaint;
  private Paint shadePaint;
  private Paint gridPaint;
  private Path clipPath;
  private RectF cropRect;
  private Context context;
  private int topMargin;
  private int leftMargin;
  private int borderColor;
  private int shadeColor;
  private Rect imageRect;
  private int cropHeight, cropWidth;
  private boolean defaultGuidelines = false;
  private boolean defaultCircle = false;
  /**
   * These defaults go to getDimensionPixelSize, so they are pixel values and are not scaled by
   * density.
   */
  private int defaultTopMargin = 100;
  private int defaultSideMargin = 50;
  private int defaultBorderColor = 0;
  private int defaultShadeColor = 0xB029303F;
  private int defaultSize = 600;

  /**
   * This constructor reads no attributes, so the margins and both colors stay 0 and guidelines and
   * circle mode stay off; the crop square then spans the full screen width from the top.
   */
  public CropOverlayView(Context context) {
    super(context);
    cropHeight = defaultSize;
    cropWidth = defaultSize;
    initialize(context);
    this.context = context;
  }

  public CropOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    cropHeight = defaultSize;
    cropWidth = defaultSize;
    this.context = context;
    // Attributes are read by position in the CropOverlayView styleable array, so reordering that
    // array changes which value lands in which field.
    TypedArray ta = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.CropOverlayView, 0, 0);
    try {
      showGuidelines = ta.getBoolean(0, defaultGuidelines);
      circleMode = ta.getBoolean(1, defaultCircle);
      topMargin = ta.getDimensionPixelSize(2, defaultTopMargin);
      leftMargin = ta.getDimensionPixelSize(3, defaultSideMargin);
      borderColor = ta.getColor(6, defaultBorderColor);
      shadeColor = ta.getColor(7, defaultShadeColor);

    } finally {
      ta.recycle();
    }

    // initialize must run after the attributes are read, because it sizes the square from the
    // margins and copies the colors into the paints.
    initialize(context);

  }

  private void initialize(Context context) {


    clipPath = new Path();
    int height = context.getResources().getDisplayMetrics().widthPixels;
    int width = context.getResources().getDisplayMetrics().widthPixels;
    // Example: a 1080 px wide screen with leftMargin 50 gives cropWidth 980, so the square spans x
    // 50 to 1030 and y topMargin to topMargin + 980.
    cropWidth = width - leftMargin * 2;
    cropHeight = cropWidth;
    int top = topMargin;
    int bottom = topMargin + cropHeight;
    int left = leftMargin;
    int right = leftMargin + cropWidth;

    shadePaint = com.albinmathew.photocrop.cropoverlay.utils.PaintUtil.newBackgroundPaint();
    shadePaint.setColor(shadeColor);
    borderPaint = com.albinmathew.photocrop.cropoverlay.utils.PaintUtil.newBorderPaint(context);
    borderPaint.setColor(borderColor);
    gridPaint = com.albinmathew.photocrop.cropoverlay.utils.PaintUtil.newGuidelinePaint();

    // The four edge values live on the Edge constants rather than in this view. The draw code and
    // getImageBounds read them back from there.
    com.albinmathew.photocrop.cropoverlay.edge.Edge.TOP.setCoordinate(top);
    com.albinmathew.photocrop.cropoverlay.edge.Edge.BOTTOM.setCoordinate(bottom);
    com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.setCoordinate(left);
    com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.setCoordinate(right);

    Rect rect = new Rect(left, top, right, bottom);
    imageRect = new Rect(0, 0, height, width);
    // cropRect copies the Edge values at this moment; rectangle mode in onDraw uses this copy,
    // while circle mode and the guides read Edge on every draw.
    cropRect = new RectF(
        com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.getCoordinate(), com.albinmathew.photocrop.cropoverlay.edge.Edge.TOP.getCoordinate(), com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.getCoordinate(), com.albinmathew.photocrop.cropoverlay.edge.Edge.BOTTOM.getCoordinate());

  }

  public int getCropHeight() {
    return cropHeight;
  }

  public int getCropWidth() {
    return cropWidth;
  }

  /**
   * Builds a new Rect on each call from the current Edge coordinates, with the float values
   * truncated to ints.
   */
  @Override public Rect getImageBounds() {
    Rect rect =
        new Rect((int) com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.getCoordinate(), (int) com.albinmathew.photocrop.cropoverlay.edge.Edge.TOP.getCoordinate(), (int) com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.getCoordinate(),
            (int) com.albinmathew.photocrop.cropoverlay.edge.Edge.BOTTOM.getCoordinate());
    return rect;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Software rendering lets the DIFFERENCE clipPath below take effect, since
    // hardware-accelerated canvases on older Android versions do not support clipPath.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    if (circleMode) {

      // The circle is centered in the crop square, with a radius of half its width; in the 980 px
      // example that radius is 490.
      float x = (com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.getCoordinate() + com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.getCoordinate()) / 2.0F;
      float y = (com.albinmathew.photocrop.cropoverlay.edge.Edge.TOP.getCoordinate() + com.albinmathew.photocrop.cropoverlay.edge.Edge.BOTTOM.getCoordinate()) / 2.0F;
      float radius = (com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.getCoordinate() - com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.getCoordinate()) / 2.0F;
      clipPath.addCircle(x, y, radius, Path.Direction.CW);
      canvas.save();
      // Clipping to the outside of the shape and then filling with shadeColor darkens only what
      // lies outside the crop area; restore removes the clip before the outline is drawn.
      canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
      canvas.drawColor(shadeColor);
      canvas.restore();
      canvas.drawCircle(x, y, radius, borderPaint);

    } else {
      // Sets a 6 dp corner radius, converted to pixels for the current density.
      float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
      clipPath.addRoundRect(cropRect, radius, radius, Path.Direction.CW);
      canvas.save();
      canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
      canvas.drawColor(shadeColor);
      canvas.restore();
      canvas.drawRoundRect(cropRect, radius, radius, borderPaint);

    }
    if (showGuidelines) {
      float left = com.albinmathew.photocrop.cropoverlay.edge.Edge.LEFT.getCoordinate();
      float top = com.albinmathew.photocrop.cropoverlay.edge.Edge.TOP.getCoordinate();
      float right = com.albinmathew.photocrop.cropoverlay.edge.Edge.RIGHT.getCoordinate();
      float bottom = com.albinmathew.photocrop.cropoverlay.edge.Edge.BOTTOM.getCoordinate();
      // The guides split the crop area into thirds, using the width and height reported by Edge,
      // which gives two vertical and two horizontal lines.
      float oneThirdCropWidth = com.albinmathew.photocrop.cropoverlay.edge.Edge.getWidth() / 3.0F;

      // Draw vertical guidelines.
      float x1 = left + oneThirdCropWidth;
      canvas.drawLine(x1, top, x1, bottom, gridPaint);
      float x2 = right - oneThirdCropWidth;
      canvas.drawLine(x2, top, x2, bottom, gridPaint);

      // Draw horizontal guidelines.
      float oneThirdCropHeight = com.albinmathew.photocrop.cropoverlay.edge.Edge.getHeight() / 3.0F;
      float y1 = top + oneThirdCropHeight;
      canvas.drawLine(left, y1, right, y1, gridPaint);
      float y2 = bottom - oneThirdCropHeight;
      canvas.drawLine(left, y2, right, y2, gridPaint);
    }
  }
}
