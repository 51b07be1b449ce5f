/*
 * Touch handler for the pull-up "ping" gesture at the bottom of the dialog list. Down stores the
 * raw starting Y. Each move turns the current raw Y into a bottom margin through
 * computeDragMargin, shows the ping views on the first positive value and applies the margin. Up
 * or cancel sets isPendingSend and animates the margin either to thresholdPx or back to 0. All
 * gesture state lives in fields of DialogActivity, not in this listener.
 */
package me.garverix.ui.activity.live_chat;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class PingDragTouchListener
  implements View.OnTouchListener
{
  private final DialogActivity activity;
  
  private PingDragTouchListener(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  public static View.OnTouchListener create(DialogActivity paramDialogActivity)
  {
    return new PingDragTouchListener(paramDialogActivity);
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    DialogActivity activity = this.activity;
    // The gesture is only tracked while no ping has been triggered and the ViewCompat.canScrollVertically check on
    // the list is false.
    if (!activity.isPendingSend && !ViewCompat.canScrollVertically(activity.dialogListRecyclerView, 1))
    {
      switch (paramMotionEvent.getAction())
      {
      case MotionEvent.ACTION_DOWN:
        // Stores the screen-relative Y of the finger at touch-down in maxDragY; the move and up
        // cases also pass raw Y values to computeDragMargin.
        activity.maxDragY = paramMotionEvent.getRawY();
        break;
      case MotionEvent.ACTION_CANCEL:
        Log.d("DialogActivity", "onTouch: cancel");
        // falls through to ACTION_UP
      case MotionEvent.ACTION_UP:
      {
        int dragDistance = activity.computeDragMargin(paramMotionEvent.getRawY());
        // Set before the animation starts, so the guard at the top rejects every touch while it
        // stays true, including touches during the animation.
        activity.isPendingSend = true;
        Log.d("DialogActivity", "refreshPing: finalDragDistance: " + dragDistance);
        // A release at or past thresholdPx settles there in 150 ms. A shorter drag springs back
        // to 0 in 300 ms.
        if (dragDistance >= DialogActivity.thresholdPx)
        {
          Log.d("DialogActivity", "doPing()");
          int bottomMargin = activity.listLayoutParams.bottomMargin;
          activity.dialogListRecyclerView.getAdapter().getItemCount();
          Animator animator = activity.createSlideAnimator(bottomMargin, DialogActivity.thresholdPx);
          animator.setDuration(150L);
          animator.setInterpolator(new DecelerateInterpolator());
          animator.addListener(new DialogActivity$6(activity));
          animator.start();
        }
        else
        {
          int bottomMargin = activity.listLayoutParams.bottomMargin;
          activity.dialogListRecyclerView.getAdapter().getItemCount();
          Animator animator = activity.createSlideAnimator(bottomMargin, 0);
          animator.setDuration(300L);
          animator.setInterpolator(new DecelerateInterpolator());
          animator.addListener(new DialogActivity$7(activity));
          animator.start();
        }
        break;
      }
      case MotionEvent.ACTION_MOVE:
      {
        int dragDistance = activity.computeDragMargin(paramMotionEvent.getRawY());
        // Past maxOffsetPx the offset keeps its last value, and the event is not consumed.
        if (dragDistance >= DialogActivity.maxOffsetPx)
        {
          Log.d("DialogActivity", "onTouch: max drag distance reached");
          break;
        }
        // A distance of 0 or less leaves the margin as it is and does not consume the event.
        if (dragDistance > 0)
        {
          // pingVisible stops this fade-in setup from running again on later move events.
          if (!activity.pingVisible)
          {
            activity.pingView.setAlpha(0.0F);
            activity.pingView.setVisibility(View.VISIBLE);
            activity.pingView.clearAnimation();
            activity.pingText.setAlpha(0.0F);
            activity.pingText.setVisibility(View.VISIBLE);
            activity.bottomMenuBar.setAlpha(1.0F);
            activity.pingVisible = true;
          }
          activity.applyBottomMargin(dragDistance);
          // This is the only path that consumes the event; every other path returns false and
          // leaves the touch to the view.
          return true;
        }
        break;
      }
      default:
        break;
      }
      return false;
    }
    // While tracking is off, any ping views still showing are reset.
    if (activity.pingVisible)
    {
      activity.resetPingViews();
    }
    return false;
  }
}
