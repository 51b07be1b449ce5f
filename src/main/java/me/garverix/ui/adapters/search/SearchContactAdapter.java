/*
 * Section of user search results. Each row is a SearchViewHolder built with the TYPE_CHATS search
 * type and the click listener, then bound with the user at the same index. The list is kept by
 * reference, so the caller's later changes show up on the next bind, and its size sets the row
 * count.
 */
package me.garverix.ui.adapters.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.search.view_holders.SearchViewHolder;
import me.garverix.ui.views.search.UserSearchView;

public final class SearchContactAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection {
    private Context context;
    private List<User> users;
    private UserSearchView.OnItemClickListener listener;

    public SearchContactAdapter(Context context, List<User> users, UserSearchView.OnItemClickListener listener) {
        super(R.layout.sectioned_search_contact_item_layout);
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Every row gets the same listener from the constructor, so all clicks in this section go
        // to that one listener.
        return new SearchViewHolder(this.context, view, UserSearchView.SearchType.TYPE_CHATS, this.listener);
    }

    /**
     * i is the position within this section only, so it indexes users directly without any offset.
     */
    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((SearchViewHolder) holder).bind(this.context, this.users.get(i));
    }

    @Override
    public final int getContentItemsTotal() {
        return this.users.size();
    }
}
