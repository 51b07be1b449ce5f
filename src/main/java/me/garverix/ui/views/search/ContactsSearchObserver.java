/*
 * Receives the result of a contacts search for a UserSearchView, pushes it into that view's list
 * adapter and then removes the progress view. An error is logged and replaced by an empty list, so
 * the list is emptied rather than left showing older results.
 */
package me.garverix.ui.views.search;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

final class ContactsSearchObserver implements rx.Observer {
    final UserSearchView searchView;

    ContactsSearchObserver(final UserSearchView searchView) {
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
        List<User> noResults = new ArrayList<User>();
        searchView.searchAdapter.updateItems(noResults);
        searchView.removeView(searchView.progressView);
    }

    @Override
    public void onNext(final Object o) {
        // The observer is raw, so this assumes the source emits a List of User; any other item
        // fails the cast.
        List<User> results = (List<User>) o;

        Log.i(searchView.TAG, "search Success");
        searchView.searchAdapter.updateItems(results);
        searchView.removeView(searchView.progressView);
    }
}
