/*
 * Reacts to each new list of selected users. With three or more, it fades in the done button and
 * fades out the prompt. Otherwise it rewrites the prompt with how many are still needed and fades
 * it back in while the button fades out.
 */
package me.garverix.ui.fragments.user_registration;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

import me.garverix.R;
import rx.functions.Action1;

final class SelectionCountAction implements Action1 {
  private final UserSelectFragment fragment;

  SelectionCountAction(UserSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    if ( ( ( List ) result ) . size ( ) >= 3 ) {
      fragment . mUserSelectBtnDone . setVisibility ( View . VISIBLE ) ;
      fragment . mUserSelectBtnDone . animate ( ) . alpha ( 1.0F ) . setDuration ( 300 ) . start ( ) ;
      fragment . mUserSelectFragmentTextView . animate ( ) . alpha ( 0.0F ) . setDuration ( 300 ) . start ( ) ;
    }
    else {
      // remaining is 1 to 3 here because the list holds fewer than three; a list of one gives
      // "WAWE 2 MORE COOL PEOPLE".
      int remaining = 3 - ( ( List ) result ) . size ( ) ;
      SpannableStringBuilder builder = new SpannableStringBuilder ( "WAWE " + remaining + " MORE COOL PEOPLE" ) ;

      // Offsets 5 to 7 cover the one-digit count and the space after it, since "WAWE " is five
      // characters; with 2 remaining the coloured text is "2 ".
      builder . setSpan ( new ForegroundColorSpan ( fragment . getResources ( ) . getColor ( R . color . wild_magenta ) ) , 
          5 , 7 , Spannable . SPAN_EXCLUSIVE_INCLUSIVE ) ;

      fragment . mUserSelectFragmentTextView . setText ( builder ) ;
      fragment . mUserSelectBtnDone . animate ( ) . alpha ( 0.0F ) . setDuration ( 300 ) . start ( ) ;
      fragment . mUserSelectFragmentTextView . animate ( ) . alpha ( 1.0F ) . setDuration ( 300 ) . start ( ) ;
    }

  }
}
