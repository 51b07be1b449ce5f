/*
 * Takes the shop list as a raw List. It installs a DiscoverActivity$3 lookup, built from the
 * activity and that same list, on layoutManager, then makes the list the adapter's items and
 * refreshes the whole adapter.
 */
package me.garverix.ui.activity;

import java.util.List;

import me.garverix.ui.adapters.categories.CategoriesAdapter;

final class DiscoverListCallAction implements rx.functions.Action1 {
    private final DiscoverActivity activity;

    DiscoverListCallAction(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object _shops) {
        List shops = (List) _shops;
        activity.layoutManager.setSpanSizeLookup(new DiscoverActivity$3(activity, shops));
        CategoriesAdapter adapter = activity.categoriesAdapter;
        adapter.items = shops;
        adapter.notifyDataSetChanged();
    }
}
