package me.garverix.ui.views.search;

import java.util.List;

import me.garverix.services.network_service.api.v1.WaweHttpService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;

/**
 * Maps one query to a single stream. It zips the server search results with the contacts that
 * filterContacts keeps for that query into a UserPair. A failure ends only that query's stream.
 */
final class SearchQueryFunction implements Func1 {

    private final UserSearchView view;

    SearchQueryFunction(UserSearchView view) {
        this.view = view;
    }

    @Override
    public final Object call(Object o) {

        String query = (String) o;

        // The progress view is added only while the field is focused.
        if (view.searchEditText.isFocused() && view.progressView.getParent() == null) {
            view.addView(view.progressView);
        }

        return Observable.zip(
                WaweHttpService.searchUsers(query).observeOn(AndroidSchedulers.mainThread()),
                WaweHttpService.getContacts2().map(ContactsExtractor.getInstance()).map(contacts -> UserSearchView.filterContacts(query, (List) contacts)).observeOn(AndroidSchedulers.mainThread()),
                ListPairZipper.getInstance())
                // A failed query gets the results observer's error handling and ends alone, so the
                // next query is still searched.
                .doOnError(e -> new SearchResultsObserver(view).onError((Throwable) e))
                .onErrorResumeNext(Observable.empty());

    }

}
