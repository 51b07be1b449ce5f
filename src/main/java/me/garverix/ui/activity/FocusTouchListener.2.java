package me.garverix.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;

/**
 * Draws a focus marker where the finger lifts off the camera preview. It never consumes the touch
 * event.
 */
final class FocusTouchListener implements View.OnTouchListener {

  private final AddProveActivity activity;

  private FocusTouchListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(AddProveActivity activity) {
    return new FocusTouchListener(activity);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        // Taps close to the bottom edge do not show the focus marker
        if (event.getY() < activity.previewHeight - 20) {
          // The marker view is created once, added to the camera container and reused for later
          // taps.
          if (activity.focusView == null) {
            activity.focusView = new AppCompatImageView(activity);
            activity.cameraContainer.addView(activity.focusView);
          }
          // 50 dp in pixels, e.g. 100 px at density 2.0.
          int size = (int) (activity.getResources().getDisplayMetrics().density * 50.0F);
          // Cancels the pending hide from an earlier tap so it cannot hide this marker.
          if (activity.focusHideRunnable != null) {
            activity.focusView.removeCallbacks(activity.focusHideRunnable);
            activity.focusHideRunnable = null;
          }
          activity.focusHideRunnable = null;
          activity.focusView.setImageResource(R.drawable.focus_icon);
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
          // Puts the marker's top-left corner 50 px up and left of the touch point.
          params.setMargins((int) event.getX() - 50, (int) event.getY() - 50, 0, 0);
          activity.focusView.setLayoutParams(params);
          activity.focusView.setVisibility(View.VISIBLE);
          com.github.a.a.c_2.a(activity.focusView).f().a(750L).b();
        }
        break;
      default:
        break;
    }
    // Returning false leaves the event to the view's other handlers.
    return false;
  }
}
