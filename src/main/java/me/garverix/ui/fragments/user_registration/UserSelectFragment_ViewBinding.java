/*
 * Butter Knife binding for UserSelectFragment. The constructor assigns the eight required views to
 * the fragment's fields and wires the done button to startWawe through a debouncing listener.
 * unbind nulls those fields, detaches the listener and drops the target, after which a second
 * unbind throws.
 */
package me.garverix.ui.fragments.user_registration;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;

public class UserSelectFragment_ViewBinding<T extends UserSelectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment field so unbind can remove the listener after mUserSelectBtnDone
   * has been set to null.
   */
  private View doneButtonView;

  public UserSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_select_fragment_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
    target.mUserSelectFragmentTextView = Utils.findRequiredViewAsType(source, R.id.user_select_fragment_text_view, "field 'mUserSelectFragmentTextView'", LatoBoldTextView.class);
    target.mUserSelectLeftArrow = Utils.findRequiredViewAsType(source, R.id.user_select_left_arrow, "field 'mUserSelectLeftArrow'", AppCompatImageView.class);
    target.mUserSelectRightArrow = Utils.findRequiredViewAsType(source, R.id.user_select_right_arrow, "field 'mUserSelectRightArrow'", AppCompatImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_select_fragmet_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The done button is looked up once and serves as both the field and the listener source; a
    // missing or wrongly typed view throws here.
    view = Utils.findRequiredView(source, R.id.user_select_btn_done, "field 'mUserSelectBtnDone' and method 'startWawe'");
    target.mUserSelectBtnDone = Utils.castView(view, R.id.user_select_btn_done, "field 'mUserSelectBtnDone'", AppCompatImageView.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.startWawe();
      }
    });
    // This frame is what loadContent hands to BaseInfoFragment as its container.
    target.mUserSelectFragmentMainConteiner = Utils.findRequiredViewAsType(source, R.id.user_select_fragment_main_content, "field 'mUserSelectFragmentMainConteiner'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mProgressBar = null;
    target.mUserSelectFragmentTextView = null;
    target.mUserSelectLeftArrow = null;
    target.mUserSelectRightArrow = null;
    target.mRecyclerView = null;
    target.mUserSelectBtnDone = null;
    target.mUserSelectFragmentMainConteiner = null;

    doneButtonView.setOnClickListener(null);
    doneButtonView = null;

    this.target = null;
  }
}
