package me.garverix.ui.views.search;

import java.util.List;

import me.garverix.services.network_service.models.UserPair;

import rx.c.f_2;

/**
 * Stateless combiner: pairs two lists into a UserPair, keeping argument order.
 */
final class ListPairZipper implements f_2 {

    private static final ListPairZipper INSTANCE = new ListPairZipper();

    private ListPairZipper() {
    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object a(Object t1, Object t2) {
        return new UserPair((List) t1, (List) t2);
    }
}
