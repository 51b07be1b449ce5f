package me.garverix.ui.activity.live_chat;

import android.animation.ValueAnimator;

/**
 * Feeds each animated value into applyBottomMargin. The animator must produce Integer values, or the
 * cast throws.
 */
final class DragOffsetUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private final DialogActivity activity;
  
  private DragOffsetUpdateListener(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  public static ValueAnimator.AnimatorUpdateListener create(DialogActivity paramDialogActivity)
  {
    return new DragOffsetUpdateListener(paramDialogActivity);
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    this.activity.applyBottomMargin(((Integer)paramValueAnimator.getAnimatedValue()).intValue());
  }
}
