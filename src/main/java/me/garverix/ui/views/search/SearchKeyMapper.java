package me.garverix.ui.views.search;

import rx.c.e_2;

/**
 * Stateless mapper that passes each query string to UserSearchView.access$3400.
 */
final class SearchKeyMapper implements e_2 {

    private static final SearchKeyMapper INSTANCE = new SearchKeyMapper();

    private SearchKeyMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return UserSearchView.access$3400((String) s);
    }
}
