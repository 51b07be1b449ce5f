/*
 * Scroll listener on the categories grid. It slides the user search bar back into place on a brisk
 * upward scroll and slides it away on any downward scroll, using the activity's searchVisible flag
 * to remember which state it is in.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.RecyclerView;

import me.garverix.utils.image.ImageUtils;

final class DiscoverActivity$2 extends RecyclerView.OnScrollListener {
    final DiscoverActivity activity;

    DiscoverActivity$2(DiscoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Negative dy is an upward scroll, and the -10 threshold ignores small jitters. The flag
        // stops the same animation from being restarted on every scroll event.
        if(dy < -10 && !this.activity.searchVisible) {
            com.github.florent37.viewanimator.ViewAnimator.animate(this.activity.discoverUserSearchView).translationY(new float[]{ImageUtils.dpToPx(0)})
                    .duration(300L).start();
            this.activity.searchVisible = true;
        }
        else if(dy > 0 && this.activity.searchVisible) {
            // Any positive dy hides the bar by shifting it 55 dp above its resting place.
            com.github.florent37.viewanimator.ViewAnimator.animate(this.activity.discoverUserSearchView).translationY(new float[]{-ImageUtils.dpToPx(55)})
                    .duration(300L).start();
            this.activity.searchVisible = false;
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
