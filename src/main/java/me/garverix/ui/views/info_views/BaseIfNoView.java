/*
 * A bare View that passes each of the three standard view constructors straight to its superclass
 * and adds no behaviour of its own.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIfNoView extends View {

  public BaseIfNoView(Context context) {
    super(context);
  }

  public BaseIfNoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseIfNoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
