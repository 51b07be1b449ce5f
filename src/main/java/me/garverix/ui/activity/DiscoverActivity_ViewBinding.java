/*
 * ButterKnife binding for DiscoverActivity. The constructor finds the three required views in the
 * source view by id and stores them in the activity's fields, and unbind nulls those fields and
 * drops the target.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.search.UserSearchView;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
    protected T target;

    public DiscoverActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.discoverCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_categories_list, "field 'discoverCategoriesRecyclerView'", RecyclerView.class);
        target.discoverUserSearchView = Utils.findRequiredViewAsType(source, R.id.discover_user_search_view, "field 'discoverUserSearchView'", UserSearchView.class);
        target.mDiscoveryBottomMenu = Utils.findRequiredViewAsType(source, R.id.discovery_bottom_menu, "field 'mDiscoveryBottomMenu'", BottomMenu.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.discoverCategoriesRecyclerView = null;
        target.discoverUserSearchView = null;
        target.mDiscoveryBottomMenu = null;

        this.target = null;
    }

}
