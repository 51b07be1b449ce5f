/*
 * Span lookup that makes the first and last positions of the given list fill a whole grid row,
 * while every other position takes one span.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.GridLayoutManager;

import java.util.List;

final class DiscoverActivity$3 extends GridLayoutManager.SpanSizeLookup {
    final DiscoverActivity activity;
    final List items;

    DiscoverActivity$3(DiscoverActivity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getSpanSize(int position) {
        // With a span count of 2 and 5 items, positions 0 and 4 take 2 spans and positions 1 to 3
        // take 1 each.
        return position == 0?this.activity.layoutManager.getSpanCount():(position == this.items.size() - 1? this.activity.layoutManager.getSpanCount():1);
    }
}
