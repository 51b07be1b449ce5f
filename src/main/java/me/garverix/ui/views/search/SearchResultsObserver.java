/*
 * Receives chat search results for a UserSearchView, rebuilds its sectioned results adapter from
 * them and then removes the progress view. Each UserPair replaces all sections. An empty-state
 * section always comes first. It is followed by a contacts section for secondaryUsers and a world
 * section for primaryUsers, each added only when its list is non-empty.
 */
package me.garverix.ui.views.search;

import android.util.Log;

import me.garverix.services.network_service.models.UserPair;
import me.garverix.ui.adapters.search.EmptyStateAdapter;
import me.garverix.ui.adapters.search.SearchContactAdapter;
import me.garverix.ui.adapters.search.SearchInWorldAdapter;

final class SearchResultsObserver implements rx.Observer {
    final UserSearchView searchView;

    SearchResultsObserver(final UserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onCompleted() {
        // ignored
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();

        Log.w(searchView.TAG, "search Error");
        // On error, the shared users list is emptied in place and pushed to the plain search
        // adapter when one exists.
        searchView.users.clear();
        if (searchView.searchAdapter != null)
            searchView.searchAdapter.updateItems(searchView.users);
        searchView.removeView(searchView.progressView);
    }

    @Override
    public void onNext(final Object o) {
        UserPair userPair = (UserPair) o;

        Log.i(searchView.TAG, "search Success");

        searchView.resultsAdapter.removeAllSections();
        searchView.resultsAdapter.addSection(new EmptyStateAdapter());
        if (userPair.secondaryUsers.size() != 0)
            searchView.resultsAdapter.addSection(new SearchContactAdapter(searchView.context, userPair.secondaryUsers,
                    searchView.itemClickListener));
        if (userPair.primaryUsers.size() != 0)
            searchView.resultsAdapter.addSection(new SearchInWorldAdapter(searchView.context, userPair.primaryUsers,
                    searchView.itemClickListener));
        // Setting the adapter here switches the list to the rebuilt sectioned adapter, whatever
        // adapter it showed before.
        searchView.recyclerView.setAdapter(searchView.resultsAdapter);

        searchView.removeView(searchView.progressView);
    }
}
