/*
 * Shows a 30dp bar of white bold text over a 70% opaque black layer. It slides the bar down when
 * attached and, four seconds later, slides it back up before fading it out. Sizing, children and
 * both animations are all set up in populate, which InfoView runs on attach.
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

public class EmptyUserData extends InfoView {

  public EmptyUserData(Context context) {
    super(context);
  }

  public EmptyUserData(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyUserData(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    // This cast needs the parent to supply FrameLayout layout params. They exist by the time
    // populate runs after attach.
    LayoutParams lp = (LayoutParams) getLayoutParams();
    lp.height = (int) (DimensionUtils.dpToPx(30));
    lp.width = LayoutParams.MATCH_PARENT;
    lp.setMargins(0, (int) -DimensionUtils.dpToPx(30), 0, 0);
    requestLayout();
    FrameLayout backView = new FrameLayout(getContext());
    backView.setBackgroundColor(Color.BLACK);
    backView.setAlpha(0.7f);
    addView(backView);
    LatoBoldTextView textView = new LatoBoldTextView(getContext());
    String text = getResources().getString(R.string.empty_user_data_text);
    textView.setTextSize(10);
    textView.setText(text.toUpperCase());
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    addView(textView);

    ViewAnimator.animate(this).translationY(new float[]{DimensionUtils.dpToPx(30)}).duration(300L).start();
    // This runs in parallel with the slide-in but waits 4000ms. Its 300ms slide back to 0 then
    // calls hide, which fades the view only when a callback is set.
    ViewAnimator.animate(this).translationY(new float[]{0f}).startDelay(4000L).duration(300L).onStop(this::hide).start();
  }
}
