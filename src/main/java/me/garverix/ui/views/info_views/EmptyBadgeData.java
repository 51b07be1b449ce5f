/*
 * Shows a 30dp strip of white bold text on translucent black that slides into view when attached,
 * stays about three seconds, then slides back and fades out. InfoView calls populate on attach,
 * which sizes the view, adds both children and schedules the animations.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.github.florent37.viewanimator.ViewAnimator;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.utils.DimensionUtils;

public class EmptyBadgeData extends InfoView {

  public EmptyBadgeData(Context context) {
    super(context);
  }

  public EmptyBadgeData(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyBadgeData(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    LayoutParams lp = (LayoutParams) getLayoutParams();
    lp.height = (int) (DimensionUtils.dpToPx(30));
    lp.width = LayoutParams.MATCH_PARENT;
    // The negative top margin equals the strip's own height, so it sits just above its slot until
    // the first slide moves it down.
    lp.setMargins(0, (int) -DimensionUtils.dpToPx(30), 0, 0);
    requestLayout();
    FrameLayout backView = new FrameLayout(getContext());
    backView.setBackgroundColor(Color.BLACK);
    backView.setAlpha(0.7f);
    addView(backView);
    LatoBoldTextView textView = new LatoBoldTextView(getContext());
    String text = getResources().getString(R.string.empty_badge_text);
    textView.setTextSize(10);
    textView.setText(text.toUpperCase());
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    addView(textView);

    ViewAnimator.animate(this).translationY(new float[]{DimensionUtils.dpToPx(30)}).duration(300L).start();
    // This starts together with the slide-in but waits 3000ms; after its 300ms slide back to 0,
    // hide fades the view out, but only if a callback is set.
    ViewAnimator.animate(this).translationY(new float[]{0f}).startDelay(3000L).duration(300L).onStop(this::hide).start();
  }
}
