/*
 * Binds seventeen LocationActivity fields to views inside the given source view and sets no click
 * handlers. The constructor fills the fields in one pass, and unbind sets all of them back to
 * null. unbind is one-shot: it clears target last, so a second call finds it null and throws.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.search.LocationSearchEditText;

/**
 * T lets a LocationActivity subclass use this binding; the fields written here have to be
 * reachable from this package.
 */
public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind, and is null afterwards.
     */
    protected T target;

    public LocationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if source lacks the id
        // or the view is not of the given class. The constructor therefore either fills every
        // field or stops at the first bad view, with the earlier fields already assigned.
        target.mBackButton = Utils.findRequiredViewAsType(source, R.id.lc_location_activity_back_button, "field 'mBackButton'", AppCompatImageView.class);
        target.mFocusLocationButton = Utils.findRequiredViewAsType(source, R.id.focus_location_button, "field 'mFocusLocationButton'", FrameLayout.class);
        target.mSendLocationText = Utils.findRequiredViewAsType(source, R.id.send_location_text, "field 'mSendLocationText'", LatoBoldTextView.class);
        target.mSendLocationButton = Utils.findRequiredViewAsType(source, R.id.send_location_button, "field 'mSendLocationButton'", FrameLayout.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        target.mLocationsListBackgroundIv = Utils.findRequiredViewAsType(source, R.id.locations_list_background_iv, "field 'mLocationsListBackgroundIv'", AppCompatImageView.class);
        target.mLocationsListBackground = Utils.findRequiredViewAsType(source, R.id.locations_list_background, "field 'mLocationsListBackground'", FrameLayout.class);
        target.mLocationsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.lc_location_message_activity_recycler_view, "field 'mLocationsListRecyclerView'", RecyclerView.class);
        target.mFindLocationText = Utils.findRequiredViewAsType(source, R.id.find_location_text, "field 'mFindLocationText'", LatoBoldTextView.class);
        // The search input is cast to LocationSearchEditText, so the layout must declare that
        // class, or a subclass, for this id rather than a plain EditText.
        target.mFindLocationEditText = Utils.findRequiredViewAsType(source, R.id.find_location_input, "field 'mFindLocationEditText'", LocationSearchEditText.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", FrameLayout.class);
        target.mCloseSearchButton = Utils.findRequiredViewAsType(source, R.id.close_search_button, "field 'mCloseSearchButton'", FrameLayout.class);
        target.mSearchBarBottomLine = Utils.findRequiredViewAsType(source, R.id.search_bar_bottom_line, "field 'mSearchBarBottomLine'", FrameLayout.class);
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", RelativeLayout.class);
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.lc_location_activity_main_container, "field 'mMainContainer'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
        target.mLocationActivityInfoViewContainer = Utils.findRequiredViewAsType(source, R.id.lc_location_activity_info_view_container, "field 'mLocationActivityInfoViewContainer'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A repeat call throws instead of quietly succeeding, because target is null after the
        // first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The constructor set no listeners, so clearing the fields is all the cleanup needed;
            // this drops the activity's reference to each view.
            target.mBackButton = null;
            target.mFocusLocationButton = null;
            target.mSendLocationText = null;
            target.mSendLocationButton = null;
            target.mBottomBar = null;
            target.mLocationsListBackgroundIv = null;
            target.mLocationsListBackground = null;
            target.mLocationsListRecyclerView = null;
            target.mFindLocationText = null;
            target.mFindLocationEditText = null;
            target.mSearchIcon = null;
            target.mCloseSearchButton = null;
            target.mSearchBarBottomLine = null;
            target.mSearchBar = null;
            target.mMainContainer = null;
            target.mProgressBar = null;
            target.mLocationActivityInfoViewContainer = null;
            // Marks the binding as spent, so the null check above trips on any later call.
            this.target = null;
        }
    }
}
