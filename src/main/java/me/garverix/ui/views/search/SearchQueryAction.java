/*
 * Runs one user search per query string. It shows a progress view while the field is focused and
 * calls searchUsers. On the main thread it then puts the results into the search adapter, toggles
 * the no-results view, and sets that adapter on the list. It reads and changes fields of the
 * UserSearchView it holds.
 */
package me.garverix.ui.views.search;

import android.util.Log;

import java.util.List;

import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

final class SearchQueryAction implements Action1 {

    private final UserSearchView view;

    SearchQueryAction(UserSearchView view) {
        this.view = view;
    }

    @Override
    public final void call(Object o) {

        String query = (String) o;

        // getParent() == null means the progress view is not attached yet, so repeated queries
        // never add it twice; an unfocused search shows no progress.
        if (view.searchEditText.isFocused() && view.progressView.getParent() == null) {
            view.addView(view.progressView);
        }

        // observeOn moves the callbacks below onto the Android main thread, because they change
        // views.
        WaweHttpService.searchUsers(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<User>>() {

                    @Override
                    public final void onCompleted() {

                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Errors are printed and the progress view added above is removed.
                        e.printStackTrace();
                        if (view.progressView.getParent() != null) {
                            view.removeView(view.progressView);
                        }
                    }

                    @Override
                    public final void onNext(List<User> results) {

                        view.searchAdapter.updateItems(results);
                        Log.i("[" + UserSearchView.TAG + " » ", results.toString());
                        Log.i("[" + UserSearchView.TAG + " » ", String.valueOf(view.searchAdapter.getItemCount()));

                        // The no-results view is shown only when the server returned nothing and
                        // the field is not empty; for example, 0 results with "ab" typed adds it,
                        // while 0 results with an empty field removes it.
                        if (results.size() == 0 && view.searchEditText.getText().length() > 0) {
                            if (view.noResultsView.getParent() == null) {
                                view.addView(view.noResultsView);
                            }
                        } else if (view.noResultsView.getParent() != null) {
                            view.removeView(view.noResultsView);
                        }

                        // With no search subscription the callback stops here, so the progress
                        // view stays attached and the adapter is not set on the recycler view.
                        if (view.searchSubscription == null) {
                            return;
                        }

                        if (view.progressView.getParent() != null) {
                            view.removeView(view.progressView);
                        }
                        view.recyclerView.setAdapter(view.searchAdapter);
                    }


                });
    }
}
