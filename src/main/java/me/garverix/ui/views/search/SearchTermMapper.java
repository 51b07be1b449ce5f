package me.garverix.ui.views.search;

import rx.c.e_2;

/**
 * Stateless mapper that passes each query string to UserSearchView.access$3200.
 */
final class SearchTermMapper implements e_2 {

    private static final SearchTermMapper INSTANCE = new SearchTermMapper();

    private SearchTermMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return UserSearchView.access$3200((String) s);
    }

}
