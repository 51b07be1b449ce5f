/*
 * Holds an author header row in a RecyclerView together with its context and comment click
 * listener. The nested click listener pairs one author with a holder and forwards taps on that row
 * to the holder's listener.
 */
package me.garverix.ui.adapters.authors;

import android.content.Context;
import android.view.View;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.comment.PostFeedAdapter;

public final class AuthorHeaderViewHolder extends BaseAuthorViewHolder {
    public final Context context;
    PostFeedAdapter.OnCommentClickListener listener;

    public AuthorHeaderViewHolder(Context context, View v, PostFeedAdapter.OnCommentClickListener listener) {
        super(v);
        this.context = context;
        this.listener = listener;

    }

    public static final class GuardedAuthorClickListener implements View.OnClickListener {
        final AuthorHeaderViewHolder viewHolder;
        final User author;

        public GuardedAuthorClickListener(AuthorHeaderViewHolder viewHolder, User author) {
            this.viewHolder = viewHolder;
            this.author = author;
        }

        @Override
        public final void onClick(View it) {
            // The listener is read from the holder at tap time, so a later change to the holder's
            // field takes effect; when it is null the tap does nothing.
            PostFeedAdapter.OnCommentClickListener listener = this.viewHolder.listener;
            if (listener != null) {
                listener.onCommentClick(this.author);
            }

        }

    }
}
