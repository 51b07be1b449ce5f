/*
 * ButterKnife binding for ProfileActivity. The constructor finds the six required views by id,
 * stores them in the activity's fields, and wires the back button to saveChangeEndCloseProfile.
 * unbind nulls those fields, detaches that click listener and drops the target.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.recycler_view.AutoScrollRecyclerView;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Kept so unbind can still reach the back button and remove its listener after the activity's
   * field has been nulled.
   */
  private View backButtonView;

  protected T target;

  public ProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.profileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_recycler_view, "field 'profileRecyclerView'", AutoScrollRecyclerView.class);
    // Found first as a plain View so the one lookup serves both the field and the click handler;
    // castView then checks that it is an AppCompatImageView.
    View back = Utils.findRequiredView(source, R.id.profile_btn_back, "field 'profileBtnBack' and method 'saveChangeEndCloseProfile'");
    target.profileBtnBack = Utils.castView(back, R.id.profile_btn_back, "field 'profileBtnBack'", AppCompatImageView.class);
    backButtonView = back;

    // DebouncingOnClickListener drops repeat clicks that arrive in the same frame, so a double tap
    // does not start deletion and onBackPressed twice.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.saveChangeEndCloseProfile();
      }
    });
    target.overlayContainer = Utils.findRequiredViewAsType(source, R.id.overlay_container, "field 'overlayContainer'", FrameLayout.class);
    target.profileFragmentContainer = Utils.findRequiredViewAsType(source, R.id.profile_fragment_container, "field 'profileFragmentContainer'", FrameLayout.class);
    target.profileMainContainer = Utils.findRequiredViewAsType(source, R.id.profile_main_container, "field 'profileMainContainer'", FrameLayout.class);
    target.mProfileBottomMenu = Utils.findRequiredViewAsType(source, R.id.profile_bottom_menu, "field 'mProfileBottomMenu'", BottomMenu.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileRecyclerView = null;
    target.profileBtnBack = null;
    target.overlayContainer = null;
    target.profileFragmentContainer = null;
    target.profileMainContainer = null;
    target.mProfileBottomMenu = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }

}
