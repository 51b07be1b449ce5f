/*
 * Shows a tap-to-focus marker on the camera preview and hides it again later. Each finger lift
 * places focusIcon at the touch point, making it visible. It then schedules FocusIconFadeAction
 * through an Rx observable delayed 750 ms and delivered on the Android main thread.
 */
package me.garverix.ui.activity.live_chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.utils.DimensionUtils;

final class FocusTouchListener implements View.OnTouchListener
{
    private final MediaActivity activity;

    /**
     * Keeps the pending fade, so a new tap can cancel the previous one before scheduling its own.
     */
    private rx.Subscription fadeSubscription;

    private FocusTouchListener(MediaActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnTouchListener create(MediaActivity activity)
    {
        return new FocusTouchListener(activity);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        MediaActivity activity = this.activity;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The icon view is looked up on first use and then kept on the activity.
                if (!(activity.focusIcon != null)) {
                    activity.focusIcon = (FrameLayout) activity.findViewById(R.id.focus_icon);
                }

                // Any Runnable queued on the icon from an earlier tap is removed so it cannot act
                // on the newly placed icon.
                if (activity.pendingAction != null) {
                    activity.focusIcon.removeCallbacks(activity.pendingAction);
                    activity.pendingAction = null;
                }

                activity.pendingAction = null;
                RelativeLayout.LayoutParams focusLayoutParams = (RelativeLayout.LayoutParams) activity.focusIcon.getLayoutParams();
                // The icon's top-left corner is set 25 dp up and left of the touch; if dpToPx(25)
                // is 50, a tap at (300, 400) gives margins (250, 350).
                focusLayoutParams.setMargins((int) event.getX() - (int) DimensionUtils.dpToPx(25), (int) event.getY() - (int) DimensionUtils.dpToPx(25), 0, 0);
                activity.focusIcon.setLayoutParams(focusLayoutParams);
                activity.focusIcon.setVisibility(View.VISIBLE);

                // Fade the focus icon out after a short delay on the main thread
                if (fadeSubscription != null) {
                    fadeSubscription.unsubscribe();
                }
                fadeSubscription = rx.Observable.just(0).delay(750L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FocusIconFadeAction(activity));
                break;
        }
        // Returning false lets the preview keep handling the touch.
        return false;
    }
}
