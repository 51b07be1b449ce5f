/*
 * Handles clicks on the triangle reaction: liking it clears any circle or square like, so at most
 * one reaction stays liked. Liking tints the button with the current user's second color, posts
 * reaction code 3 and wobbles the button. Clicking again only turns the tint white and lowers the
 * count locally, with no request sent. bindLikes then redraws the counts from the holder's fields.
 */
package me.garverix.ui.adapters.flow2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import me.garverix.R;
import me.garverix.utils.CurrentUserStore;

final class ReactionOneToggleListener implements View.OnClickListener {

    private final BaseHolder holder;

    ReactionOneToggleListener(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.triangleLiked) {
            int color = CurrentUserStore.readCurrentUser(holder.context).getColor2(holder.context);
            holder.triangleLikeButton.getDrawable().mutate().setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            // This listener sends code 3; the other two reaction listeners send 1 and 2.
            BaseHolder.postLike(holder.mediaName, 3);
            BaseHolder.wobble(holder.triangleLikeButton);

            holder.triangleLikes++;
            holder.triangleLiked = true;

            // For example, circle liked with 5 drops to 4 and turns white while triangle goes from
            // 2 to 3, so the totals stay consistent.
            if (holder.circleLiked) {
                holder.circleLiked = false;
                holder.circleLikes--;
                holder.ovalLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }

            if (holder.squareLiked) {
                holder.squareLiked = false;
                holder.squareLikes--;
                holder.rectangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        } else {
            holder.triangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                    .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));

            holder.triangleLikes--;
            holder.triangleLiked = false;
        }

        // This runs on both paths, so the shown counts match the fields just changed.
        holder.bindLikes();
    }

}
