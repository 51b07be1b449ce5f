package me.garverix.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import me.garverix.R;

/**
 * Shows a focus marker where the camera view is touched, then fades it out after 750 ms.
 */
final class FocusTouchListener implements View.OnTouchListener {
    private final MomentCameraFragment fragment;

    private FocusTouchListener(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(MomentCameraFragment fragment){
        return new FocusTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The marker is created once on the first touch and reused after that.
                if (fragment.focusIndicator == null) {
                    fragment.focusIndicator = new AppCompatImageView(fragment.getContext());
                    fragment.mainContainer.addView(fragment.focusIndicator);
                }
                //焦点框的大小
                int width = (int) (50 * fragment.getResources().getDisplayMetrics().density);
                fragment.focusIndicator.setImageResource(R.drawable.focus_icon);
                //布局参数 - 宽高
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
                //调整位置
                lp.setMargins(((int) event.getX()) - 50, ((int) event.getY()) - 50, 0, 0);
                //焦点框
                fragment.focusIndicator.setLayoutParams(lp);
                //可见
                fragment.focusIndicator.setVisibility(View.VISIBLE);
                // Emits one value after 750 ms. FocusFadeOutAction then fades the marker over
                // another 750 ms.
                rx.c_2.a(Integer.valueOf(0))
                        .b(750L, TimeUnit.MILLISECONDS)
                        .a(rx.a.b.a_2.a())
                        .b(new FocusFadeOutAction(fragment));
            // ACTION_DOWN falls through to here, and this case only breaks.
            default:
                break;
        }
        // Returning false lets the camera view handle the touch itself.
        return false;
    }
}
