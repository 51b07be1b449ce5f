/*
 * Builds a feedback row for a liked post. The moment layout is inflated and the image114 picture
 * is loaded at 20 by 20, with its transformed result cached on disk. The moment icon is always
 * shown, and clicks go through LikeClickListener.
 */
package me.garverix.ui.views.feedback.items;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

public final class LikeFeedbackView {

    private Context context;
    Post post;

    public LikeFeedbackView(Context context, Post post) {
        this.context = context;
        this.post = post;
    }

    public final View createView(PostClickListener listener) {
        // No parent is passed, so the returned view is unattached and gets its layout parameters
        // from wherever the caller adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_moment_view, null, false);

        AppCompatImageView momentImage = (AppCompatImageView) view.findViewById(R.id.moment_image);
        AppCompatImageView momentIcon = (AppCompatImageView) view.findViewById(R.id.moment_icon);

        Glide.with(context).load(post.image.image114).diskCacheStrategy(DiskCacheStrategy.RESULT).override(20, 20).into(momentImage);
        momentIcon.setVisibility(View.VISIBLE);

        view.setOnClickListener(LikeClickListener.create(this, listener, view));

        return view;
    }
}
