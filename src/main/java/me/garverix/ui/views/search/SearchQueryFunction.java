package me.garverix.ui.views.search;

import java.util.List;

import me.garverix.services.network_service.api.v1.WaweHttpService;

import rx.a.b.a_2;
import rx.c.e_2;
import rx.c_2;

/**
 * Maps one query to a single stream. It zips the server search results with the contacts that
 * access$3300 keeps for that query into a UserPair.
 */
final class SearchQueryFunction implements e_2 {

    private final UserSearchView view;

    SearchQueryFunction(UserSearchView view) {
        this.view = view;
    }

    @Override
    public final Object call(Object o) {

        String query = (String) o;

        // The progress view is added only while the field is focused.
        if (view.searchEditText.isFocused()) {
            view.addView(view.progressView);
        }

        return c_2.a(
                WaweHttpService.searchUsers(query).a(a_2.a()),
                WaweHttpService.getContacts2().c(ContactsExtractor.getInstance()).c(contacts -> UserSearchView.access$3300(query, (List) contacts)).a(a_2.a()),
                ListPairZipper.getInstance());

    }

}
