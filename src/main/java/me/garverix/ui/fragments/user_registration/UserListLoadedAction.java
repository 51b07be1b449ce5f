/*
 * Handles each user list loaded for UserSelectFragment. An empty list shows the no-internet info
 * view and asks the repository to load again. A non-empty list clears the info view, hides the
 * spinner, shows the prompt and arrows, and fills the pager.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;

import java.util.List;

import me.garverix.ui.views.ViewPager.SelectUserPagerAdapter;
import rx.functions.Action1;

final class UserListLoadedAction implements Action1 {
  private final UserSelectFragment fragment;

  UserListLoadedAction(UserSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    List users = ( List ) result ;
    // Nothing loaded yet: show the info view and request the users again
    if ( users . size ( ) == 0 ) {
      fragment . showNoInternet ( ) ;
      fragment . presenter . loadSurfers ( ) ;
    }
    else {
      fragment . removeInfoView ( ) ;
      fragment . mProgressBar . setVisibility ( View . GONE ) ;
      fragment . mUserSelectFragmentTextView . setVisibility ( View . VISIBLE ) ;
      fragment . mUserSelectLeftArrow . setVisibility ( View . VISIBLE ) ;
      fragment . mUserSelectRightArrow . setVisibility ( View . VISIBLE ) ;
      fragment . mViewPager . setAdapter ( new SelectUserPagerAdapter ( fragment . getContext ( ) , users ) ) ;
      // With an offscreen limit of 3, up to three pages on each side of the current one stay
      // built.
      fragment . mViewPager . setOffscreenPageLimit ( 3 ) ;
    }
  }
}
