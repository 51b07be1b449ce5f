/*
 * Draws a fixed ring and an animated ring that swells out from the center and then thins onto the
 * fixed ring, once per animation repeat. The first onDraw computes the ring geometry from the view
 * size. The animation writes the animated ring's radius and stroke into the shared RingState and
 * invalidates, and onDraw turns both states into circle paths.
 */
package me.garverix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PingView extends View {

  /**
   * Field initializers run after the View constructor, so getContext works here; the result is 10
   * dp in pixels, for example 30 at densityDpi 480.
   */
  private final int defaultBorderSize = (int) computeDefaultBorderSize();
  private int viewHeight = -1;
  private int viewWidth = -1;
  private float borderSize;
  private int color = Color.parseColor("#6bb5ff");
  private int animationDuration = 1200;

  RingState animatedRing = new RingState();
  RingState staticRing = new RingState();

  Paint animatedPaint = new Paint();
  Path animatedPath = new Path();
  Paint staticPaint = new Paint();
  Path staticPath = new Path();

  /**
   * This constructor skips readAttributes, so borderSize stays 0 and the fixed ring gets a zero
   * stroke width.
   */
  public PingView(final Context context) {
    super(context);
    initPaints();
  }

  public PingView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    initPaints();
  }

  public PingView(final Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
    initPaints();
  }

  private void initPaints() {
    animatedPaint.setColor(color);
    staticPaint.setColor(color);

    animatedPaint.setStyle(Paint.Style.STROKE);
    staticPaint.setStyle(Paint.Style.STROKE);
    animatedPaint.setAntiAlias(true);
    staticPaint.setAntiAlias(true);

    staticRing.strokeWidth = borderSize;

  }

  private void readAttributes(AttributeSet attrs) {
    final TypedArray a = getContext().obtainStyledAttributes(attrs, me.garverix.R.styleable.PingView, 0, 0);
    borderSize = a.getDimensionPixelSize(0, defaultBorderSize);
    a.recycle();
  }

  private float computeDefaultBorderSize() {
    return (getContext().getResources().getDisplayMetrics().densityDpi/ 160f) * 10;
  }

  /**
   * plays a ping animation
   * @param pingCount the number of rings to display
   */
  public final void startPing(final int pingCount) {
    // The repeat count is one less than the ping count, so 3 pings play the animation 3 times; a
    // count of 0 gives -1, which is Animation.INFINITE.
    pingAnimation.setRepeatCount(pingCount - 1);
    pingAnimation.setDuration(animationDuration);
    pingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    startAnimation(pingAnimation);
  }

  Animation pingAnimation = new Animation() {
     @Override
     protected final void applyTransformation(float interpolatedTime, Transformation t) {
      // Before the first onDraw the radius is 0. Example with width 300 and border 30: fullRadius
      // is 120; at t 0.4 the stroke is 30 and the radius 90; at t 0.8 the stroke is 60 and the
      // radius 180.
      float fullRadius = staticRing.radius - staticRing.strokeWidth;
      float normalizedTime = 1.25f * interpolatedTime;
      if (interpolatedTime <= 0.8f) { //Dilate
       float currentRadius = fullRadius * normalizedTime;
       animatedRing.strokeWidth = currentRadius / 2;
       animatedRing.radius = currentRadius + animatedRing.strokeWidth;
      } else { //Thin the ring down to the static border width
       // This phase maps t 0.8..1 to 0..1 and shrinks the stroke linearly from fullRadius/2 to the
       // fixed stroke; it starts where the dilate phase ended, so the ring does not jump.
       float ringWidth = fullRadius / 2 - staticRing.strokeWidth;
       float subTime = (interpolatedTime - 0.8f) / (0.2f);
       animatedRing.strokeWidth =  (fullRadius / 2 - ringWidth * subTime);
       animatedRing.radius = fullRadius + animatedRing.strokeWidth;
      }

      invalidate();
     }

     @Override
   public final boolean willChangeBounds() {
    return false;
   }
  };

  public int getAnimationDuration() {
    return animationDuration;
  }

  public float getBorderSize() {
    return borderSize;
  }

  public int getColor() {
    return color;
  }

  @Override
  protected void onDraw(Canvas canvas) {

    // The -1 sentinel makes this block run only on the first draw; later size changes leave the
    // stored geometry unchanged.
    if (viewWidth == -1) {
      viewWidth = getWidth();
      viewHeight = getHeight();
      staticRing.centerX = animatedRing.centerX = viewWidth / 2;
      staticRing.centerY = animatedRing.centerY = viewHeight / 2;
      staticRing.radius = viewWidth / 2;
      staticPaint.setStrokeWidth(staticRing.strokeWidth);
      staticPath.addCircle(staticRing.centerX, staticRing.centerY, staticRing.radius - staticRing.strokeWidth / 2 - viewWidth / 10, Path.Direction.CCW);
    }
    canvas.drawPath(staticPath, staticPaint);
    animatedPaint.setStrokeWidth(animatedRing.strokeWidth);
    animatedPath.reset();
    // Both rings are drawn at radius minus half the stroke minus a tenth of the width; in the
    // example the last frame gives 150 - 15 - 30 = 105 for each ring, so the pulse ends on the
    // fixed ring.
    animatedPath.addCircle(animatedRing.centerX, animatedRing.centerY, animatedRing.radius - animatedRing.strokeWidth / 2 - viewWidth / 10, Path.Direction.CCW);
    canvas.drawPath(animatedPath, animatedPaint);
  }

  public void setAnimationDuration(int animationDuration) {
    this.animationDuration = animationDuration;
  }

  /**
   * New colors show on the next draw, because nothing is invalidated here.
   */
  public void setColor(int color) {
    this.color = color;
    if (animatedPaint != null && staticPaint != null) {
      animatedPaint.setColor(color);
      staticPaint.setColor(color);
    }
  }

  private final class RingState {
    public float centerX = 0;
    public float centerY = 0;
    public float strokeWidth = 0;
    public float radius = 0;
  }
}
