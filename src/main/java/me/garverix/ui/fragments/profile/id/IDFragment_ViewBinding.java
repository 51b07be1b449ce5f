/*
 * Connects IDFragment's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up every view by its id under the given root, casts it to the field's type and
 * assigns it to the target fragment. unbind sets those same fields back to null and drops the
 * target, so it can run only once per binding.
 */
package me.garverix.ui.fragments.profile.id;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.R;
import me.garverix.ui.views.badge.BadgeEditText;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextEdit;
import me.garverix.ui.views.profile.IdUserLastNameTextEdit;
import me.garverix.ui.views.profile.IdUserNameTextEdit;

/**
 * The type parameter lets the same binder fill any subclass of IDFragment.
 */
public class IDFragment_ViewBinding<T extends IDFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Fills each field from source in turn; a missing id or a view of another type makes
   * findRequiredViewAsType throw, and the field description text names the field in that error.
   */
  public IDFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", AppCompatImageView.class);
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeTextView'", BadgeEditText.class);
    target.badgeEditText = Utils.findRequiredViewAsType(source, R.id.badge_text_edit, "field 'badgeEditText'", BadgeEditText.class);
    target.smallPhotoImageView = Utils.findRequiredViewAsType(source, R.id.image_small_photo, "field 'smallPhotoImageView'", CircularImageView.class);
    target.userLastNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_lastname, "field 'userLastNameTextView'", LatoRegularTextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'userNameTextView'", LatoRegularTextView.class);
    target.userNameContainer = Utils.findRequiredViewAsType(source, R.id.user_name_container, "field 'userNameContainer'", LinearLayout.class);
    target.userNickNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_nickname, "field 'userNickNameTextView'", LatoBoldTextView.class);
    target.userPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.text_user_phone_number, "field 'userPhoneNumberTextView'", LatoRegularTextView.class);
    target.sharerBtn = Utils.findRequiredViewAsType(source, R.id.btn_tell_about_wawe, "field 'sharerBtn'", FrameLayout.class);
    target.maleBtnImageView = Utils.findRequiredViewAsType(source, R.id.image_male_icon, "field 'maleBtnImageView'", AppCompatImageView.class);
    target.maleBtn = Utils.findRequiredViewAsType(source, R.id.btn_male_icon, "field 'maleBtn'", FrameLayout.class);
    target.femaleBtnImageView = Utils.findRequiredViewAsType(source, R.id.image_female_icon, "field 'femaleBtnImageView'", AppCompatImageView.class);
    target.femaleBtn = Utils.findRequiredViewAsType(source, R.id.btn_female_icon, "field 'femaleBtn'", FrameLayout.class);
    target.chattyBtn = Utils.findRequiredViewAsType(source, R.id.btn_chatty, "field 'chattyBtn'", FrameLayout.class);
    target.chattyImageView = Utils.findRequiredViewAsType(source, R.id.image_chatty, "field 'chattyImageView'", AppCompatImageView.class);
    target.chatStatusTextView = Utils.findRequiredViewAsType(source, R.id.text_chatty, "field 'chatStatusTextView'", LatoRegularTextView.class);
    target.forgetMeBtn = Utils.findRequiredViewAsType(source, R.id.button_forget_me, "field 'forgetMeBtn'", FrameLayout.class);
    target.profileEditOverlay = Utils.findRequiredViewAsType(source, R.id.profile_edit_overlay, "field 'profileEditOverlay'", FrameLayout.class);
    target.userLastNameTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit_user_lastname, "field 'userLastNameTextEdit'", IdUserLastNameTextEdit.class);
    target.userNameTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit_user_name, "field 'userNameTextEdit'", IdUserNameTextEdit.class);
    target.userNameEditContainer = Utils.findRequiredViewAsType(source, R.id.user_name_edit_container, "field 'userNameEditContainer'", LinearLayout.class);
    target.userNickNameTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit_user_nickname, "field 'userNickNameTextEdit'", LatoBoldTextEdit.class);
    target.userNickNameContainer = Utils.findRequiredViewAsType(source, R.id.user_nick_name_container, "field 'userNickNameContainer'", LinearLayout.class);
    target.idFragmentMainContainer = Utils.findRequiredViewAsType(source, R.id.id_fragment_main_container, "field 'idFragmentMainContainer'", FrameLayout.class);
  }

  /**
   * Clears every bound field on the target so the fragment no longer holds the old views.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonBack = null;
    target.badgeTextView = null;
    target.badgeEditText = null;
    target.smallPhotoImageView = null;
    target.userLastNameTextView = null;
    target.userNameTextView = null;
    target.userNameContainer = null;
    target.userNickNameTextView = null;
    target.userPhoneNumberTextView = null;
    target.sharerBtn = null;
    target.maleBtnImageView = null;
    target.maleBtn = null;
    target.femaleBtnImageView = null;
    target.femaleBtn = null;
    target.chattyBtn = null;
    target.chattyImageView = null;
    target.chatStatusTextView = null;
    target.forgetMeBtn = null;
    target.profileEditOverlay = null;
    target.userLastNameTextEdit = null;
    target.userNameTextEdit = null;
    target.userNameEditContainer = null;
    target.userNickNameTextEdit = null;
    target.userNickNameContainer = null;
    target.idFragmentMainContainer = null;

    // Cleared last, after all fields, so a failing unbind leaves the target reachable.
    this.target = null;
  }
}
