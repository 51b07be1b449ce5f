/*
 * Base for the overlay views: a FrameLayout whose subclasses build their content in populate,
 * which runs each time the view is attached to a window. hide fades the view out over 300ms and
 * then, through InvisibleCallbackRelay, notifies the registered ViewInvisibleCallback. With no
 * callback set, hide does nothing.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.florent37.viewanimator.ViewAnimator;

public abstract class InfoView extends FrameLayout {

  /**
   * The field is package-private so that InvisibleCallbackRelay can read it when the fade ends.
   */
  ViewInvisibleCallback invisibleCallback;

  public InfoView(Context context) {
    super(context);
  }

  public InfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  protected abstract void populate();

  public final void hide() {
    if (invisibleCallback != null) {
      ViewAnimator.animate(this)
          .fadeOut()
          .duration(300L)
          .onStop(new InvisibleCallbackRelay(this))
          .start();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    populate();
  }

  public void setViewInvisibleCallback(ViewInvisibleCallback callback) {
    this.invisibleCallback = callback;
  }

  public interface ViewInvisibleCallback {
    void onInvisible();
  }
}
