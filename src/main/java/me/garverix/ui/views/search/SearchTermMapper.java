/*
 * getInstance returns one shared instance; each item is cast to String, so another type throws
 * ClassCastException, and hasQueryText's result is passed on as an Object.
 */
package me.garverix.ui.views.search;

import rx.functions.Func1;

/**
 * Stateless mapper that passes each query string to UserSearchView.hasQueryText.
 */
final class SearchTermMapper implements Func1 {

    private static final SearchTermMapper INSTANCE = new SearchTermMapper();

    private SearchTermMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return UserSearchView.hasQueryText((String) s);
    }

}
