/*
 * Moves the location screen into its list view when the user lifts a finger on the view it is
 * attached to. In list view (viewMode 0) the lift only hides the keyboard. Otherwise it sets mode
 * 0 and takes a map snapshot if none has been taken. It then brings up the keyboard on the search
 * field, prepares the list views for a fade-in, and animates the main container over 200 ms.
 */
package me.garverix.ui.activity.live_chat;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import me.garverix.capture.KeyboardUtils;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.snapshot.MapSnapshotter;

final class SwitchToListViewTouchListener implements View.OnTouchListener
{
    private final LocationActivity activity;

    private SwitchToListViewTouchListener(LocationActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnTouchListener create(LocationActivity activity)
    {
        return new SwitchToListViewTouchListener(activity);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {

        final LocationActivity activity = this.activity;

        // Only the lift acts; other touch events pass through this method unhandled.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // View mode 0 is the locations list
            if (activity.viewMode == 0) {
                KeyboardUtils.hideKeyboard(activity);
            } else {
                Log.d("LocationFragment", "switchToLocationsListView()");
                // The mode is set before the animation starts, so a second lift while it runs
                // takes the keyboard-only branch.
                activity.viewMode = 0;

                // The snapshot is taken at most once until snapshotTaken is set;
                // resetSnapshotState is called first to clear the earlier snapshot state.
                if (!activity.snapshotTaken) {
                    activity.resetSnapshotState();
                    activity.new MapSnapshotTask().execute(MapSnapshotter.snapshot(activity));
                }

                // The close button starts fully transparent but visible, ready to fade in.
                activity.mCloseSearchButton.setAlpha(0.0f);
                activity.mCloseSearchButton.setVisibility(View.VISIBLE);
                activity.mFindLocationEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is shown for the focused search field.
                imm.showSoftInput(activity.getCurrentFocus(), 0);

                int searchBarHeight = (int) DimensionUtils.dpToPx(64);
                activity.mSearchBarBottomLine.setBackgroundColor(Color.parseColor(activity.bottomLineColor));
                // The animation moves the search bar's left margin from its current value to 8 dp.
                int searchBarLeftStartMargin = ((RelativeLayout.LayoutParams) activity.mSearchBar.getLayoutParams()).leftMargin;
                int searchBarLeftEndMargin = (int) DimensionUtils.dpToPx(8.0f);

                // The list and its background are visible at alpha 0, so the animation can fade
                // them in.
                activity.mLocationsListRecyclerView.setAlpha(0.0f);
                activity.mLocationsListRecyclerView.setVisibility(View.VISIBLE);
                activity.mLocationsListBackground.setAlpha(0.0f);
                activity.mLocationsListBackground.setVisibility(View.VISIBLE);

                Animation animation = new LocationActivity$7(activity, searchBarHeight, searchBarLeftStartMargin, searchBarLeftEndMargin);
                animation.setAnimationListener(new LocationActivity$8(activity));

                animation.setDuration(200L);
                activity.mMainContainer.startAnimation(animation);
            }
        }

        // Returning true consumes every touch, including the ones that are not a lift.
        return true;
    }


}
