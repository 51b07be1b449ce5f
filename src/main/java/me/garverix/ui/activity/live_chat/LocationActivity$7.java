package me.garverix.ui.activity.live_chat;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * The switch into list mode: the search bar's left margin runs from its start value to the end
 * value, the bottom bar moves down by searchBarHeight and the list views fade in.
 */
final class LocationActivity$7 extends Animation {
    final LocationActivity activity;
    private final int searchBarHeight;
    private final int startMargin;
    private final int endMargin;

    LocationActivity$7(LocationActivity activity, int searchBarHeight, int startMargin, int endMargin) {
        this.activity = activity;
        this.searchBarHeight = searchBarHeight;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.mSearchBar.getLayoutParams();
        params.leftMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
        activity.mSearchBar.setLayoutParams(params);
        activity.mBottomBar.setTranslationY(searchBarHeight * interpolatedTime);
        activity.mCloseSearchButton.setAlpha(interpolatedTime);
        activity.mLocationsListRecyclerView.setAlpha(interpolatedTime);
        activity.mLocationsListBackground.setAlpha(interpolatedTime);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
