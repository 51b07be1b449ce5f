/*
 * getInstance returns one shared instance; each item is cast to String, so another type throws
 * ClassCastException, and the result is passed on as an Object.
 */
package me.garverix.ui.views.search;

import rx.functions.Func1;

/**
 * Stateless mapper that passes each query string to UserSearchView.hasChatQueryText.
 */
final class SearchKeyMapper implements Func1 {

    private static final SearchKeyMapper INSTANCE = new SearchKeyMapper();

    private SearchKeyMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return UserSearchView.hasChatQueryText((String) s);
    }
}
