/*
 * Touch listener for camera previews with two modes, picked by the factory that builds it: the
 * MomentCameraFragment form keeps fragment and leaves activity null, the AddProveActivity form
 * does the reverse, and onTouch dispatches on activity. In fragment mode the marker view is
 * created on the first ACTION_DOWN and reused after that. Each touch replaces the pending delayed
 * fade held in fadeSubscription.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import me.garverix.R;

/**
 * Shows a focus marker where the camera view is touched, then fades it out after 750 ms. For
 * AddProveActivity the marker is drawn where the finger lifts off the preview instead.
 */
final class FocusTouchListener implements View.OnTouchListener {
    private final MomentCameraFragment fragment;
    private AddProveActivity activity;
    private rx.Subscription fadeSubscription;

    private FocusTouchListener(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(MomentCameraFragment fragment){
        return new FocusTouchListener(fragment);
    }

    private FocusTouchListener(AddProveActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public static View.OnTouchListener create(AddProveActivity activity) {
        return new FocusTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the AddProveActivity factory sets activity, and fragment is null then, so this
        // early return keeps the fragment path from dereferencing it.
        if (activity != null) {
            return onProveTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The indicator belongs to the fragment and is created and added to mainContainer
                // once; later taps reuse the same view.
                if (fragment.focusIndicator == null) {
                    fragment.focusIndicator = new AppCompatImageView(fragment.getContext());
                    fragment.mainContainer.addView(fragment.focusIndicator);
                }
                //焦点框的大小
                int width = (int) (50 * fragment.getResources().getDisplayMetrics().density);
                // The size is 50 dp but the offset below is 50 raw pixels. At density 2 the marker
                // is 100 px, and a touch at (300, 400) gives margins (250, 350), centring the
                // marker on the finger.
                fragment.focusIndicator.setImageResource(R.drawable.focus_icon);
                //布局参数 - 宽高
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
                //调整位置
                lp.setMargins(((int) event.getX()) - 50, ((int) event.getY()) - 50, 0, 0);
                //焦点框
                fragment.focusIndicator.setLayoutParams(lp);
                //可见
                fragment.focusIndicator.setVisibility(View.VISIBLE);
                // Cancelling the earlier timer means a second tap within 750 ms is not faded early
                // by the first tap's emission; each tap gets its own full delay.
                if (fadeSubscription != null) {
                    fadeSubscription.unsubscribe();
                }
                // The emitted 0 carries no meaning. delay moves it onto a background scheduler, so
                // observeOn brings it back to the main thread before FocusFadeOutAction touches
                // the view.
                fadeSubscription = rx.Observable.just(Integer.valueOf(0))
                        .delay(750L, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new FocusFadeOutAction(fragment));
            // ACTION_DOWN falls through into default and breaks; every other action leaves the
            // marker as it is.
            default:
                break;
        }
        return false;
    }

    /**
     * AddProveActivity's variant: it never consumes the touch event.
     */
    private boolean onProveTouch(MotionEvent event) {
        switch (event.getAction()) {
            // Only finger-up draws the marker here, where the fragment path draws it on
            // ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                // Taps close to the bottom edge do not show the focus marker
                if (event.getY() < activity.screenHeight - 20) {
                    // Created once on first use and added to mMainContainer, then reused.
                    if (activity.overlayIcon == null) {
                        activity.overlayIcon = new AppCompatImageView(activity);
                        activity.mMainContainer.addView(activity.overlayIcon);
                    }
                    int size = (int) (activity.getResources().getDisplayMetrics().density * 50.0F);
                    // Any pending task posted on overlayIcon is removed so it cannot act on the
                    // newly placed marker; the field is cleared either way.
                    if (activity.pendingTask != null) {
                        activity.overlayIcon.removeCallbacks(activity.pendingTask);
                        activity.pendingTask = null;
                    }
                    activity.pendingTask = null;
                    activity.overlayIcon.setImageResource(R.drawable.focus_icon);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                    params.setMargins((int) event.getX() - 50, (int) event.getY() - 50, 0, 0);
                    activity.overlayIcon.setLayoutParams(params);
                    activity.overlayIcon.setVisibility(View.VISIBLE);
                    // The fade starts at once rather than after a delay, so the marker is only
                    // visible while it fades.
                    com.github.florent37.viewanimator.ViewAnimator.animate(activity.overlayIcon).fadeOut().duration(750L).start();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
