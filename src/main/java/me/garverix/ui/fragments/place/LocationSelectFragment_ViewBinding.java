/*
 * ButterKnife binding for LocationSelectFragment. The constructor looks up the thirteen annotated
 * views in the given root view and stores them in the fragment's fields, and unbind sets the same
 * fields back to null. LocationSelectFragment binds in onCreateView and calls unbind from
 * onDestroyView, so each binding is unbound once.
 */
package me.garverix.ui.fragments.place;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import me.garverix.R;
import me.garverix.ui.views.search.LocationSearchEditText;

public class LocationSelectFragment_ViewBinding<T extends LocationSelectFragment> implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * T may be any subclass of LocationSelectFragment, since only fields declared there are set.
     */
    public LocationSelectFragment_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing from the view tree or its view has another type. The layout must therefore
        // contain all thirteen ids with matching types.
        target.locationRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_location_selection, "field 'locationRecyclerView'", RecyclerView.class);
        target.locationSearchEditText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.location_search_text, "field 'locationSearchEditText'", LocationSearchEditText.class);
        target.searchIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_icon, "field 'searchIcon'", AppCompatImageView.class);
        target.searchCloseBtn = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_close_btn, "field 'searchCloseBtn'", FrameLayout.class);
        target.mainSearchUnderLine = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_under_line, "field 'mainSearchUnderLine'", ImageView.class);
        target.secondSearchUnderline = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.second_search_underline, "field 'secondSearchUnderline'", ImageView.class);
        target.searchPanelContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_panel_container, "field 'searchPanelContainer'", FrameLayout.class);
        target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_back_pin, "field 'btnBack'", AppCompatImageView.class);
        target.searchIconWithLineUp = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_icon_with_line_up, "field 'searchIconWithLineUp'", AppCompatImageView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", FrameLayout.class);
        target.searchPlacesMainContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_places_main_container, "field 'searchPlacesMainContainer'", FrameLayout.class);
        target.mInfoViewContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.location_select_fragment_info_view_container, "field 'mInfoViewContainer'", FrameLayout.class);
        target.mLocationSearchViewBlackOverlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.location_search_view_black_overlay, "field 'mLocationSearchViewBlackOverlay'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call throws, because the fragment was already released by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields drops the fragment's references to the destroyed view tree, so code
        // that touches these views after onDestroyView finds null.
        target.locationRecyclerView = null;
        target.locationSearchEditText = null;
        target.searchIcon = null;
        target.searchCloseBtn = null;
        target.mainSearchUnderLine = null;
        target.secondSearchUnderline = null;
        target.searchPanelContainer = null;
        target.btnBack = null;
        target.searchIconWithLineUp = null;
        target.progressBar = null;
        target.searchPlacesMainContainer = null;
        target.mInfoViewContainer = null;
        target.mLocationSearchViewBlackOverlay = null;
        // The binding also lets go of the fragment, so it cannot be used again.
        this.target = null;
    }
}
