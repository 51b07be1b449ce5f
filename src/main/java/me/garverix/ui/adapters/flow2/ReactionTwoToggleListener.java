/*
 * Handles clicks on the circle reaction: liking it clears any triangle or square like, so at most
 * one reaction stays liked. Liking tints the oval button with the current user's second color,
 * posts reaction code 1 and wobbles it. Clicking again only turns the tint white and lowers the
 * count locally, with no request sent. bindLikes then redraws the counts.
 */
package me.garverix.ui.adapters.flow2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import me.garverix.R;
import me.garverix.utils.CurrentUserStore;

final class ReactionTwoToggleListener implements View.OnClickListener {

    private final BaseHolder holder;

    ReactionTwoToggleListener(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.circleLiked) {
            int color = CurrentUserStore.readCurrentUser(holder.context).getColor2(holder.context);
            holder.ovalLikeButton.getDrawable().mutate().setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            // This listener sends code 1; the triangle and square listeners send 3 and 2.
            BaseHolder.postLike(holder.mediaName, 1);
            BaseHolder.wobble(holder.ovalLikeButton);

            holder.circleLikes++;
            holder.circleLiked = true;

            // For example, square liked with 4 drops to 3 and turns white while circle goes from 1
            // to 2.
            if (holder.triangleLiked) {
                holder.triangleLiked = false;
                holder.triangleLikes--;
                holder.triangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }

            if (holder.squareLiked) {
                holder.squareLiked = false;
                holder.squareLikes--;
                holder.rectangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        } else {
            holder.ovalLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                    .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));

            holder.circleLikes--;
            holder.circleLiked = false;
        }

        // This runs on both paths, so the shown counts match the fields just changed.
        holder.bindLikes();
    }

}
