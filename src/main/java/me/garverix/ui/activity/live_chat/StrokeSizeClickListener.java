/*
 * Click handler for one color button in the painting palette, bound to that button's index. A tap
 * on a color that is not selected changes the selection through selectColor. A tap on the selected
 * color cycles that color's stroke size and animates the button's two child views to the new size.
 * In both cases the final color and stroke width are passed to the drawing view at the end.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;
import android.view.animation.Animation;

import me.garverix.utils.DimensionUtils;

final class StrokeSizeClickListener
  implements View.OnClickListener
{
  private final PaintingActivity activity;
  private final int position;
  
  private StrokeSizeClickListener(PaintingActivity paramPaintingActivity, int paramInt)
  {
    this.activity = paramPaintingActivity;
    this.position = paramInt;
  }
  
  public static View.OnClickListener create(PaintingActivity paramPaintingActivity, int paramInt)
  {
    return new StrokeSizeClickListener(paramPaintingActivity, paramInt);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PaintingActivity activity = this.activity;
    int position = this.position;
    // The color is set on every tap, before the branch below.
    activity.strokeColor = activity.colorValues.get(position).intValue();
    if (activity.selectedIndex != position)
    {
      // selectedIndex still holds the old index here, so selectColor gets both the old and the new
      // position.
      activity.selectColor(activity.selectedIndex, position);
    }
    else
    {
      // Clicking the selected color cycles the stroke size: 8 -> 12 -> 16 -> 8
      switch (activity.sizeValues.get(position).intValue())
      {
      case 8:
        activity.sizeValues.set(position, 12);
        activity.strokeWidth = 12;
        break;
      case 12:
        activity.sizeValues.set(position, 16);
        activity.strokeWidth = 16;
        break;
      case 16:
        activity.sizeValues.set(position, 8);
        activity.strokeWidth = 8;
        break;
      // Any size other than 8, 12 or 16 is reset to 12.
      default:
        activity.sizeValues.set(position, 12);
        activity.strokeWidth = 12;
        break;
      }
      View innerView = activity.colorButtons.get(position).getChildAt(0);
      View outerView = activity.colorButtons.get(position).getChildAt(1);
      int innerHeight = innerView.getLayoutParams().height;
      int outerHeight = outerView.getLayoutParams().height;
      // Target heights in pixels: the inner view uses the new size in dp, and the outer view uses
      // getButtonSize of that size, each passed through dpToPx.
      int newInnerHeight = (int) DimensionUtils.dpToPx(activity.sizeValues.get(position).intValue());
      int newOuterHeight = (int) DimensionUtils.dpToPx(
          PaintingActivity.getButtonSize(activity.sizeValues.get(position).intValue()));
      Animation animation;
      // A larger outer height selects the growing animation, and an equal or smaller one the
      // other; both get the start and end heights of both views and run on the outer view for 300
      // ms.
      if (newOuterHeight > outerHeight)
      {
        animation = new PaintingActivity$5(activity, innerHeight, newInnerHeight, innerView, outerHeight,
            newOuterHeight, outerView);
      }
      else
      {
        animation = new PaintingActivity$6(activity, innerHeight, newInnerHeight, innerView, outerHeight,
            newOuterHeight, outerView);
      }
      animation.setDuration(300L);
      outerView.startAnimation(animation);
    }
    activity.mDrawingView.setStrokeColor(activity.strokeColor);
    // strokeWidth is kept in dp and converted on each update; for example, 16 becomes dpToPx(16)
    // pixels.
    activity.mDrawingView.setStrokeWidth(DimensionUtils.dpToPx(activity.strokeWidth));
  }
}
