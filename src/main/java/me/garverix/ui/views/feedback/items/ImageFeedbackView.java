/*
 * Builds a feedback row for an image post. It inflates the art layout and center-crops the
 * image350 picture into it. It reveals a play icon when the post has a video, and routes clicks
 * through ImageClickListener with this object's post.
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

public final class ImageFeedbackView {

    private Context context;
    Post post;

    public ImageFeedbackView(Context context, Post post){
        this.context = context;
        this.post = post;
    }

    public final View createView(PostClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_art_view, null, false);

        AppCompatImageView playIcon = (AppCompatImageView) view.findViewById(R.id.play_icon);
        AppCompatImageView artImage = (AppCompatImageView) view.findViewById(R.id.art_image);

        Glide.with(context).load(post.image.image350).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(artImage);
        // The icon is only ever made visible here; with no video it keeps whatever visibility the
        // layout gives it.
        if (post.video != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(ImageClickListener.create(this, listener, view));
        return view;
    }
}
