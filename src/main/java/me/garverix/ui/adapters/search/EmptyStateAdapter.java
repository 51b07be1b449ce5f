package me.garverix.ui.adapters.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.garverix.R;

/**
 * Always reports exactly one item: the empty-state row inflated from empty_layout.
 */
public final class EmptyStateAdapter extends io.b.a.a.c_2 {
    public EmptyStateAdapter() {
        super(R.layout.empty_layout);
    }
    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new SearchResultsAdapter.EmptyItem(view);
    }
    @Override
    public final void a(RecyclerView.ViewHolder holder, int i) {
        ((SearchResultsAdapter.EmptyItem) holder).bindLayout();
    }
    @Override
    public final int b() {
        return 1;
    }
}
