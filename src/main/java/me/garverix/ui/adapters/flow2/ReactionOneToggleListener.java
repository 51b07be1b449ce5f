package me.garverix.ui.adapters.flow2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import me.garverix.R;
import me.garverix.utils.CurrentUserStore;

/**
 * Toggles reaction one. At most one of the three reactions is selected at a time, and each count
 * moves with its flag. A count only drops when its flag was set.
 */
final class ReactionOneToggleListener implements View.OnClickListener {

    private final BaseHolder holder;

    ReactionOneToggleListener(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.reactionOneSelected) {
            int color = CurrentUserStore.readCurrentUser(holder.context).getThemeColor(holder.context);
            holder.reactionOneView.getDrawable().setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            // This class sends code 3, reaction two sends 1 and reaction three sends 2. The codes
            // do not follow view order, so keep them paired with their views.
            BaseHolder.sendReaction(holder.challengeId, 3);
            BaseHolder.animateView(holder.reactionOneView);

            holder.reactionOneCount++;
            holder.reactionOneSelected = true;

            // Switching undoes the earlier choice. For example, reaction two selected with count 5
            // drops to 4 and is tinted white again.
            if (holder.reactionTwoSelected) {
                holder.reactionTwoSelected = false;
                holder.reactionTwoCount--;
                holder.reactionTwoView.getDrawable().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }

            if (holder.reactionThreeSelected) {
                holder.reactionThreeSelected = false;
                holder.reactionThreeCount--;
                holder.reactionThreeView.getDrawable().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        } else {
            // Deselecting sends nothing. Only the local tint, count and flag change.
            holder.reactionOneView.getDrawable().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                    .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));

            holder.reactionOneCount--;
            holder.reactionOneSelected = false;
        }

        // Runs last so the counts shown reflect every flag change made above.
        holder.refreshReactions();
    }

}
