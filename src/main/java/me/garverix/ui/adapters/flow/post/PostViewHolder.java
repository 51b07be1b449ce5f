/*
 * Holds the placeholder row for a post that is still uploading. The container is sized from an
 * aspect ratio, and a label colours its leading characters as progress grows. updateProgress spans
 * the shared miracleText from 0 to progress in the current user's colour. At step 14 it colours
 * the whole label and ends its own subscription. FlowAdapter assigns miracleText and the
 * subscription before any update arrives.
 */
package me.garverix.ui.adapters.flow.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.utils.CurrentUserStore;

import rx.Subscription;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by all instances and null until FlowAdapter assigns it; updateProgress needs it set
     * first.
     */
    public static SpannableString miracleText = null;
    public Subscription subscription;
    public final LatoBoldTextView progressLabel;
    public Context context;
    private FrameLayout container;

    public PostViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.container = (FrameLayout) itemView.findViewById(R.id.main_fl_empty_post);
        this.progressLabel = (LatoBoldTextView) itemView.findViewById(R.id.progress_bar_text);
    }

    public static void updateProgress(PostViewHolder holder, Integer progress) {
        // Progress is the exclusive end of the coloured range and must lie between 0 and the text
        // length, 15 for "DOING A MIRACLE", or setSpan throws; each call adds a further span
        // instead of replacing earlier ones.
        miracleText.setSpan(new ForegroundColorSpan(CurrentUserStore.readCurrentUser(holder.context).getColor2(holder.context)), 0, progress,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.progressLabel.setText(miracleText);
        // Last step: colour the whole label and stop listening
        if (progress == 14) {
            // Step 14 spans only 14 of the 15 characters, so the text colour covers the last one.
            holder.progressLabel.setTextColor(CurrentUserStore.readCurrentUser(holder.context).getColor2(holder.context));
            holder.subscription.unsubscribe();
        }
    }

    public void applyAspectRatio(Double aspectRatio) {
        ViewGroup.LayoutParams params = this.container.getLayoutParams();
        if (aspectRatio == null) {
            // No ratio gives a square: the height equals the screen width, for example 1080 px; a
            // ratio of 0.75 gives 810 px.
            params.height = (this.context.getResources().getDisplayMetrics()).widthPixels * 1;
        } else {
            params.height = (int) (this.context.getResources().getDisplayMetrics().widthPixels * aspectRatio);
        }
        this.container.setLayoutParams(params);
    }
}
