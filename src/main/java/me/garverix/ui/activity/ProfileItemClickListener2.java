/*
 * Handles a tap on a profile post: it stops the list scrolling, moves the delete state from the
 * previously selected post to the tapped one, and builds or closes a dimming overlay of up to
 * three translucent black frames in overlayContainer. The activity's isOverlayOpen flag chooses
 * between building and closing, and position 0 takes part in neither.
 */
package me.garverix.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.adapters.feed.holders.BasePostViewHolder;

final class ProfileItemClickListener2 implements PostAdapter.OnItemClickListener {
    private final ProfileActivity activity;

    ProfileItemClickListener2(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onItemClick(final View view, final int position) {
        ProfileActivity profileActivity = this.activity;
        if (profileActivity.layoutManager.verticalScrollEnabled) {
            profileActivity.disableScrolling();
        }
        // Because only positions above 0 are stored, the check below treats 0 as no earlier
        // selection.
        if (position > 0) {
            if (profileActivity.profileAdapter.selectedPosition > 0) {
                BasePostViewHolder previousHolder = (BasePostViewHolder) profileActivity.profileRecyclerView.findViewHolderForAdapterPosition(profileActivity.profileAdapter.selectedPosition);
                // findViewHolderForAdapterPosition returns null for an item that is not laid out
                // on screen, in which case the old holder is skipped.
                if (previousHolder != null) {
                    previousHolder.setDeleteState(false);
                }
            }
            ((BasePostViewHolder) profileActivity.profileRecyclerView.findViewHolderForAdapterPosition(position)).setDeleteState(true);
            profileActivity.profileAdapter.selectedPosition = position;
        }
        if (position > 0) {
            if (!profileActivity.isOverlayOpen) {
                // Dim the screen above, below and beside the tapped item
                int[] location = new int[2];
                int screenHeight = profileActivity.getResources().getDisplayMetrics().heightPixels;
                int screenWidth = profileActivity.getResources().getDisplayMetrics().widthPixels;
                view.getLocationOnScreen(location);
                int itemX = location[0];
                int itemY = location[1];
                // Treats the item as a square half the screen wide, so the bottom frame covers
                // everything below its lower edge; on a 1080x1920 screen with itemY 600,
                // bottomHeight is 1920 - (540 + 600) = 780.
                int bottomHeight = screenHeight - (screenWidth / 2 + itemY);
                int halfWidth = screenWidth / 2;
                // An item whose left edge is past 0 sits in the right column, so the side frame
                // goes at the left with margin 0; an item at x 0 gets a side frame shifted right
                // by halfWidth.
                int leftMargin = itemX > 0 ? 0 : halfWidth;
                if (profileActivity.overlayFrameFirst != null) {
                    profileActivity.overlayContainer.removeView(profileActivity.overlayFrameFirst);
                }
                profileActivity.overlayFrameFirst = new FrameLayout(profileActivity);
                // Gravity 48 is Gravity.TOP and -1 is MATCH_PARENT, so this frame covers the full
                // width from the top down to the item's top edge.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, itemY);
                layoutParams.gravity = 48;
                profileActivity.overlayFrameFirst.setLayoutParams(layoutParams);
                profileActivity.overlayFrameFirst.setBackgroundColor(profileActivity.getResources().getColor(R.color.black));
                profileActivity.overlayFrameFirst.setAlpha(0.6f);
                profileActivity.overlayContainer.addView(profileActivity.overlayFrameFirst);
                profileActivity.overlayFrameFirst.setOnClickListener(ProfileRefreshClickListener.create(profileActivity));
                // The bottom and side frames are added only when the tapped item is not the last
                // one and the item count is even; otherwise only the top frame appears and
                // isOverlayOpen stays false.
                if (position != profileActivity.items.size() - 1 && profileActivity.items.size() % 2 == 0) {
                    profileActivity.overlayFrameSecond = new FrameLayout(profileActivity);
                    layoutParams = new FrameLayout.LayoutParams(-1, bottomHeight);
                    // Gravity 80 is Gravity.BOTTOM; -16777216 is opaque black, 0xFF000000, made
                    // translucent by setAlpha(0.6f).
                    layoutParams.gravity = 80;
                    profileActivity.overlayFrameSecond.setLayoutParams(layoutParams);
                    profileActivity.overlayFrameSecond.setBackgroundColor(-16777216);
                    profileActivity.overlayFrameSecond.setAlpha(0.6f);
                    profileActivity.overlayFrameThird = new FrameLayout(profileActivity);
                    layoutParams = new FrameLayout.LayoutParams(halfWidth, halfWidth);
                    layoutParams.gravity = 80;
                    // Continuing the example with itemX 540 and a container spanning the screen,
                    // the side frame is 540x540 at the left with a 780 bottom margin, so it spans
                    // y 600 to 1140, level with the item.
                    layoutParams.setMargins(leftMargin, 0, 0, bottomHeight);
                    profileActivity.overlayFrameThird.setLayoutParams(layoutParams);
                    profileActivity.overlayFrameThird.setBackgroundColor(-16777216);
                    profileActivity.overlayFrameThird.setAlpha(0.6f);
                    profileActivity.overlayContainer.addView(profileActivity.overlayFrameSecond);
                    profileActivity.overlayContainer.addView(profileActivity.overlayFrameThird);
                    profileActivity.disableScrolling();
                    profileActivity.isOverlayOpen = true;
                    profileActivity.overlayFrameThird.setOnClickListener(ProfileRetryClickListener.create(profileActivity));
                    profileActivity.overlayFrameSecond.setOnClickListener(ProfileTapClickListener.create(profileActivity));
                }
            } else {
                // A tap while the overlay is open only closes it; the selection above has already
                // moved to the new item.
                profileActivity.closeOverlays(profileActivity.overlayFrameFirst, profileActivity.overlayFrameSecond, profileActivity.overlayFrameThird);
            }
        }
    }
}
