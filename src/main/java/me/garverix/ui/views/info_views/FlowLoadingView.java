/*
 * Inflates a loading layout and adds it as a child on attach. It applies no spans and sets no tag.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import me.garverix.R;

public class FlowLoadingView extends InfoView {

  public FlowLoadingView(Context context) {
    super(context);
  }

  public FlowLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlowLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    // The layout is inflated with no parent, so its root's layout params come from addView's
    // defaults.
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.flow_loading_view_layout, null, false);
    internetView.findViewById(R.id.if_no_internet_text_view);
    addView(internetView);
  }
}
