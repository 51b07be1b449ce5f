/*
 * Handles clicks on the square reaction: liking it clears any triangle or circle like, so at most
 * one reaction stays liked. Liking tints the rectangle button with the current user's second
 * color, posts reaction code 2 and wobbles it. Clicking again only turns the tint white and lowers
 * the count locally, with no request sent. bindLikes then redraws the counts.
 */
package me.garverix.ui.adapters.flow2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import me.garverix.R;
import me.garverix.utils.CurrentUserStore;

final class ReactionThreeToggleListener implements View.OnClickListener {

    private final BaseHolder holder;

    ReactionThreeToggleListener(BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.squareLiked) {
            int color = CurrentUserStore.readCurrentUser(holder.context).getColor2(holder.context);
            holder.rectangleLikeButton.getDrawable().mutate().setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            // This listener sends code 2; the triangle and circle listeners send 3 and 1.
            BaseHolder.postLike(holder.mediaName, 2);
            BaseHolder.wobble(holder.rectangleLikeButton);

            holder.squareLikes++;
            holder.squareLiked = true;

            // For example, triangle liked with 7 drops to 6 and turns white while square goes from
            // 0 to 1.
            if (holder.triangleLiked) {
                holder.triangleLiked = false;
                holder.triangleLikes--;
                holder.triangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }

            if (holder.circleLiked) {
                holder.circleLiked = false;
                holder.circleLikes--;
                holder.ovalLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        } else {
            holder.rectangleLikeButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(holder.context.getResources()
                    .getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));

            holder.squareLikes--;
            holder.squareLiked = false;
        }

        // This runs on both paths, so the shown counts match the fields just changed.
        holder.bindLikes();
    }

}
