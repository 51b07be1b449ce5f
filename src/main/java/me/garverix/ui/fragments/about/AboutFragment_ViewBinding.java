/*
 * Binds AboutFragment to its inflated layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it in the fragment, then wires the close button's click and the
 * frame's long click to the fragment's methods. unbind undoes all of this by clearing the fields
 * and detaching both listeners, and it may run only once per binding.
 */
package me.garverix.ui.fragments.about;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.font_views.raleway.RalewayBoldTextView;
import me.garverix.ui.views.search.ChatMeBtn;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * The two views that carry listeners are kept so that unbind can detach those listeners.
   */
  private View viewAboutCloseBtn;

  private View viewAboutLayoutForLongClick;

  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field for the failure message when the id
    // is absent or the view has another type.
    target.mCreatesSpecialyTextView = Utils.findRequiredViewAsType(source, R.id.about_creates_specialy_text_view, "field 'mCreatesSpecialyTextView'", LatoLightTextView.class);
    target.mWaweLogo = Utils.findRequiredViewAsType(source, R.id.about_wawe_logo, "field 'mWaweLogo'", AppCompatImageView.class);
    target.mAboutVersionTextView = Utils.findRequiredViewAsType(source, R.id.about_version_text_view, "field 'mAboutVersionTextView'", RalewayBoldTextView.class);
    target.mCeoAvatar = Utils.findRequiredViewAsType(source, R.id.about_ceo_avatar, "field 'mCeoAvatar'", CircularImageView.class);
    target.mAboutCeoNameTextView = Utils.findRequiredViewAsType(source, R.id.about_ceo_name_text_view, "field 'mAboutCeoNameTextView'", LatoBoldTextView.class);
    target.mAboutChatMeBtn = Utils.findRequiredViewAsType(source, R.id.about_chat_me_btn, "field 'mAboutChatMeBtn'", ChatMeBtn.class);
    // Looked up as a plain view first so the same reference can be cast for the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.about_close_btn, "field 'mAboutCloseBtn' and method 'closeFragment'");
    target.mAboutCloseBtn = Utils.castView(view, R.id.about_close_btn, "field 'mAboutCloseBtn'", AppCompatImageView.class);
    viewAboutCloseBtn = view;
    // The debouncing listener drops rapid repeat clicks before it calls closeFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
    target.mBePassionateTextView = Utils.findRequiredViewAsType(source, R.id.about_be_passionate_text_view, "field 'mBePassionateTextView'", LatoLightTextView.class);
    view = Utils.findRequiredView(source, R.id.about_layout_for_long_click, "field 'mAboutLayoutForLongClick' and method 'hideLogoAndShowSecondText'");
    target.mAboutLayoutForLongClick = Utils.castView(view, R.id.about_layout_for_long_click, "field 'mAboutLayoutForLongClick'", FrameLayout.class);
    viewAboutLayoutForLongClick = view;
    // Returns the fragment's result, which is always true, so the long click is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.hideLogoAndShowSecondText();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCreatesSpecialyTextView = null;
    target.mWaweLogo = null;
    target.mAboutVersionTextView = null;
    target.mCeoAvatar = null;
    target.mAboutCeoNameTextView = null;
    target.mAboutChatMeBtn = null;
    target.mAboutCloseBtn = null;
    target.mBePassionateTextView = null;
    target.mAboutLayoutForLongClick = null;

    // Listeners are removed so the views no longer reach the fragment through these anonymous
    // classes.
    viewAboutCloseBtn.setOnClickListener(null);
    viewAboutCloseBtn = null;
    viewAboutLayoutForLongClick.setOnLongClickListener(null);
    viewAboutLayoutForLongClick = null;

    this.target = null;
  }
}
