/*
 * A shared Func1 that maps a SectionListResponse to its sections field. Any other input type
 * throws ClassCastException at the cast.
 */
package me.garverix.ui.fragments.discovery.feed;

import me.garverix.services.network_service.models.cache.SectionListResponse;
import rx.functions.Func1;

public final class ValueExtractor implements Func1 {

    private static final ValueExtractor INSTANCE = new ValueExtractor();

    private ValueExtractor() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response1) {
        return ((SectionListResponse)response1).sections;
    }
}
