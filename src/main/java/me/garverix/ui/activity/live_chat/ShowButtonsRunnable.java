/*
 * Puts the bottom action bar back in its default state: the media, sticker, painting and location
 * buttons become visible, the bar fades in, the slide-to-cancel layout is hidden, and the audio
 * button gets its default icon back. Every view is read from DialogActivity's fields when the
 * runnable runs.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;
import android.view.animation.AnimationUtils;

import me.garverix.R;

final class ShowButtonsRunnable
  implements Runnable
{
  private final DialogActivity activity;
  
  private ShowButtonsRunnable(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  public static Runnable create(DialogActivity paramDialogActivity)
  {
    return new ShowButtonsRunnable(paramDialogActivity);
  }
  
  @Override
  public final void run()
  {
    DialogActivity activity = this.activity;
    activity.mediaButton.setVisibility(View.VISIBLE);
    activity.stickerButton.setVisibility(View.VISIBLE);
    activity.paintingButton.setVisibility(View.VISIBLE);
    activity.locationButton.setVisibility(View.VISIBLE);
    activity.bottomMenuBar.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
        R.anim.lc_bottom_action_bar_fade_in));
    activity.slideToCancelAudioLayout.setVisibility(View.GONE);
    activity.audioButton.setImageResource(R.drawable.lc_audio_button);
    // Clearing the horizontal offset means the layout will not still be shifted the next time it
    // is made visible.
    activity.slideToCancelAudioLayout.setTranslationX(0.0F);
  }
}
