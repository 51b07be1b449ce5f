/*
 * Row for challenge posts. It colours a swatch and picks an icon from the post's challenge
 * category (1 to 4) and outcome, using one of two resource sets chosen by the public challengeType
 * field, then sets the post text. The caller must assign challengeType before bind. Its default of
 * 0 matches neither set, so the swatch and icon keep whatever a previous bind of this recycled
 * view left there.
 */
package me.garverix.ui.adapters.feed.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.post.PostAdapter;

public final class ChallengePostViewHolder extends BasePostViewHolder {

  private Context context;
  private AppCompatImageView colorView;
  private AppCompatImageView iconView;

  /**
   * 1 selects the normal colour and icon set and 2 the inverted set; any other value skips styling
   * entirely.
   */
  public int challengeType;

  public ChallengePostViewHolder(Context context, View itemView) {
    super(context, itemView);
    this.context = context;
    bindViews(itemView);
  }

  public ChallengePostViewHolder(View itemView,
      PostAdapter.OnItemSelectListener listener, PostAdapter.OnItemClickListener longClickListener, Context context) {
    super(context, itemView, listener, longClickListener);
    this.context = context;
    bindViews(itemView);
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  /**
   * Post type 4 counts as a finished challenge, and challengeResult then picks the win or loss
   * icon; every other type gets the started icon. For example, type 4 with challengeResult false
   * shows lossIcon.
   */
  private void setChallengeStyle(Post post, int bkgColor, int winIcon, int lossIcon, int startedIcon){
    colorView.setBackgroundColor(bkgColor);
    if (post.type == 4) {
      if (post.challengeResult) {
        iconView.setImageResource(winIcon);
      } else {
        iconView.setImageResource(lossIcon);
      }
    } else {
      iconView.setImageResource(startedIcon);
    }
  }

  @Override public final void bind(Post post) {
    // post.challengeType maps 1 to brain, 2 to skills, 3 to body and 4 to spirit resources; any
    // other value leaves colorView and iconView unchanged.
    if(challengeType == 1) {
      switch (post.challengeType) {
        case 1:
          int brainColor = context.getResources().getColor(R.color.brain_bkg);
          String brain = context.getResources().getString(R.string.brain);
          setChallengeStyle(post, brainColor, R.drawable.brain_success_icon, R.drawable.brain_fail_icon,
              R.drawable.brain_opened_icon);
          break;
        case 2:
          int skillsColor = context.getResources().getColor(R.color.skills_bkg);
          String skills = context.getResources().getString(R.string.skills);
          setChallengeStyle(post, skillsColor, R.drawable.skills_success_icon, R.drawable.skills_fail_icon,
              R.drawable.skills_opened_icon);
          break;
        case 3:
          int bodyColor = context.getResources().getColor(R.color.body_bkg);
          String body = context.getResources().getString(R.string.body);
          setChallengeStyle(post, bodyColor, R.drawable.body_success_icon, R.drawable.body_fail_icon,
              R.drawable.body_opened_icon);
          break;
        case 4:
          int spiritColor = context.getResources().getColor(R.color.spirit_bkg);
          String spirit = context.getResources().getString(R.string.spirit);
          setChallengeStyle(post, spiritColor, R.drawable.spirit_success_icon, R.drawable.spirit_fail_icon,
              R.drawable.spirit_opened_icon);
          break;
      }
    }

    // A separate if rather than else-if, but challengeType cannot equal both 1 and 2, so at most
    // one block runs per bind.
    if(challengeType == 2) {
      switch (post.challengeType) {
        case 1:
          int brainColor = context.getResources().getColor(R.color.brain_bkg_invert);
          String brain = context.getResources().getString(R.string.brain);
          setChallengeStyle(post, brainColor, R.drawable.brain_challenge_succes_invert, R.drawable.brain_challenge_fail_invert,
              R.drawable.brain_challenge_started_invert);
          break;
        case 2:
          int skillsColor = context.getResources().getColor(R.color.skills_bkg_invert);
          String skills = context.getResources().getString(R.string.skills);
          setChallengeStyle(post, skillsColor, R.drawable.skills_challenge_success_invert, R.drawable.skills_challenge_fail_revers,
              R.drawable.skills_challenge_started_invert);
          break;
        case 3:
          int bodyColor = context.getResources().getColor(R.color.body_bkg_invert);
          String body = context.getResources().getString(R.string.body);
          setChallengeStyle(post, bodyColor, R.drawable.body_challenge_success_invert, R.drawable.body_challenge_false_invert,
              R.drawable.body_challenge_started_invert);
          break;
        case 4:
          int spiritColor = context.getResources().getColor(R.color.spirit_bkg_invert);
          String spirit = context.getResources().getString(R.string.spirit);
          setChallengeStyle(post, spiritColor, R.drawable.spirit_challenge_success_invert, R.drawable.spirit_challenge_fail_invert,
              R.drawable.spirit_challenge_started_invert);
          break;
      }
    }

    // Set whatever challengeType is, so the text updates even when styling was skipped.
    postText.setText(post.text);
  }

  /**
   * Private lookup of this class's two image views, separate from the base class's private
   * bindViews.
   */
  private void bindViews(View view) {
    colorView = (AppCompatImageView) view.findViewById(R.id.user_post_challenge_color);
    iconView = (AppCompatImageView) view.findViewById(R.id.user_post_challenge_icon);
  }
}
