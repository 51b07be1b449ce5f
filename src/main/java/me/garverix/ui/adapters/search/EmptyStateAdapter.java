/*
 * A section that always holds one row: the empty layout, wrapped in SearchAdapter.EmptyItem and
 * laid out by bindLayout on each bind.
 */
package me.garverix.ui.adapters.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.garverix.R;

public final class EmptyStateAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection {
    public EmptyStateAdapter() {
        super(R.layout.empty_layout);
    }
    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SearchAdapter.EmptyItem(view);
    }
    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((SearchAdapter.EmptyItem) holder).bindLayout();
    }
    @Override
    public final int getContentItemsTotal() {
        // A fixed count of 1 means this section always adds exactly one placeholder row to the
        // list.
        return 1;
    }
}
