/*
 * Holds an author row in a RecyclerView together with its context and comment click listener. The
 * nested click listener pairs one author with a holder and passes taps on that row to the holder's
 * listener.
 */
package me.garverix.ui.adapters.authors;

import android.content.Context;
import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.comment.PostFeedAdapter;

public final class AuthorViewHolder extends BaseAuthorViewHolder {
    public Context context;
    PostFeedAdapter.OnCommentClickListener listener;

    public AuthorViewHolder(View itemView, Context context, PostFeedAdapter.OnCommentClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    public static final class AuthorClickListener implements View.OnClickListener {
        final AuthorViewHolder viewHolder;
        final User author;

        public AuthorClickListener(AuthorViewHolder viewHolder, User author) {
            this.viewHolder = viewHolder;
            this.author = author;
        }

        @Override
        public final void onClick(View it) {
            // Read from the holder at each tap and called with no null check, so the holder's
            // listener has to be set before any row is tapped.
            PostFeedAdapter.OnCommentClickListener listener = this.viewHolder.listener;
            listener.onCommentClick(this.author);
        }
    }
}
