/*
 * ButterKnife binding that looks up the scroll view and back button in the inflated layout, routes
 * back-button clicks to onClick through a debouncing listener, and undoes both in unbind.
 */
package me.garverix.ui.fragments.discovery;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;

import me.garverix.R;
import me.garverix.ui.views.discovery.InfinityScrollView;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  private View clickView;

  public DiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, with the
    // quoted text naming the field in the message.
    target.discoveryInfinityScrollView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discovery_infinity_scroll_view, "field 'discoveryInfinityScrollView'", InfinityScrollView.class);
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.discovery_btn_back, "field 'discoveryBtnBack' and method 'onClick'");
    target.discoveryBtnBack = butterknife.internal.Utils.castView(view, R.id.discovery_btn_back, "field 'discoveryBtnBack'", AppCompatImageView.class);
    // Kept so unbind can remove the click listener after the target's field has been nulled.
    clickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discoveryInfinityScrollView = null;
    target.discoveryBtnBack = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
