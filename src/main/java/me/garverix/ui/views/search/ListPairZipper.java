/*
 * Stateless shared Func2 that casts both inputs to List and wraps them, first then second, in a
 * new UserPair, as Observable.zip in SearchQueryFunction uses it.
 */
package me.garverix.ui.views.search;

import java.util.List;

import me.garverix.services.network_service.models.UserPair;

import rx.functions.Func2;

final class ListPairZipper implements Func2 {

    private static final ListPairZipper INSTANCE = new ListPairZipper();

    private ListPairZipper() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object t1, Object t2) {
        return new UserPair((List) t1, (List) t2);
    }
}
