/*
 * ButterKnife view binding for MomentLocationSelectFragment. The constructor finds each bound view
 * in the source view by id and assigns it to the matching fragment field, failing if a view is
 * missing or has another type. unbind sets those same fields and the stored target to null, so the
 * fragment keeps no view references afterwards.
 */
package me.garverix.ui.fragments.moment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.search.LocationSearchEditText;

/**
 * The type parameter lets the same binding fill fields on subclasses of the fragment.
 */
public class MomentLocationSelectFragment_ViewBinding<T extends MomentLocationSelectFragment> implements
        Unbinder {

    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    protected T target;

    public MomentLocationSelectFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each line must match a @BindView field and id on the fragment; there are thirteen of
        // them here. Any view added there needs a line here and a matching null line in unbind. If
        // an id is missing or the view has another type, the lookup throws with the quoted field
        // description in the message.
        target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_location_selection, "field 'locationsRecyclerView'", RecyclerView.class);
        target.locationSearchEditText = Utils.findRequiredViewAsType(source, R.id.location_search_text, "field 'locationSearchEditText'", LocationSearchEditText.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", AppCompatImageView.class);
        target.searchCloseBtn = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'searchCloseBtn'", FrameLayout.class);
        target.searchUnderLine = Utils.findRequiredViewAsType(source, R.id.search_under_line, "field 'searchUnderLine'", ImageView.class);
        target.secondSearchUnderline = Utils.findRequiredViewAsType(source, R.id.second_search_underline, "field 'secondSearchUnderline'", ImageView.class);
        target.searchPanelContainer = Utils.findRequiredViewAsType(source, R.id.search_panel_container, "field 'searchPanelContainer'", FrameLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back_pin, "field 'btnBack'", AppCompatImageView.class);
        target.searchIconWithLineUp = Utils.findRequiredViewAsType(source, R.id.search_icon_with_line_up, "field 'searchIconWithLineUp'", AppCompatImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", FrameLayout.class);
        target.momentLocationSelectMainContainer = Utils.findRequiredViewAsType(source, R.id.moment_location_select_main_container, "field 'momentLocationSelectMainContainer'", FrameLayout.class);
        target.mFragmentInfoViewContainer = Utils.findRequiredViewAsType(source, R.id.location_select_fragment_info_view_container, "field 'mFragmentInfoViewContainer'", FrameLayout.class);
        target.mLocationSearchViewBlackOverlay = Utils.findRequiredViewAsType(source, R.id.location_search_view_black_overlay, "field 'mLocationSearchViewBlackOverlay'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, so each bind must be matched by exactly one unbind, as the
        // fragment's onDestroyView does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field releases the fragment's hold on the old views; code that runs after
        // this sees null views.
        target.locationsRecyclerView = null;
        target.locationSearchEditText = null;
        target.searchIcon = null;
        target.searchCloseBtn = null;
        target.searchUnderLine = null;
        target.secondSearchUnderline = null;
        target.searchPanelContainer = null;
        target.btnBack = null;
        target.searchIconWithLineUp = null;
        target.progressBar = null;
        target.momentLocationSelectMainContainer = null;
        target.mFragmentInfoViewContainer = null;
        target.mLocationSearchViewBlackOverlay = null;

        // Marks this binding as cleared, so a repeated call trips the check above.
        this.target = null;
    }
}
