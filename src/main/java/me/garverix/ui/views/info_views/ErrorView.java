/*
 * Shows an error icon in a 65dp square, centred horizontally with a 175dp top margin, and fades it
 * in over 300ms when populate runs on attach.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.github.florent37.viewanimator.ViewAnimator;

import me.garverix.R;
import me.garverix.utils.DimensionUtils;

public class ErrorView extends InfoView {

  public ErrorView(Context context) {
    super(context);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    LayoutParams lp = (LayoutParams) getLayoutParams();
    lp.height = (int) DimensionUtils.dpToPx(65);
    lp.width = (int) DimensionUtils.dpToPx(65);
    lp.gravity = Gravity.CENTER_HORIZONTAL;
    lp.setMargins(0, (int) DimensionUtils.dpToPx(175), 0, 0);
    requestLayout();
    AppCompatImageView errorIcon = new AppCompatImageView(getContext());
    errorIcon.setImageResource(R.drawable.error_icon);
    addView(errorIcon);
    // No hide is scheduled here, so the icon stays until hide is called or the view is removed.
    ViewAnimator.animate(this).fadeIn().duration(300L).start();
  }
}
