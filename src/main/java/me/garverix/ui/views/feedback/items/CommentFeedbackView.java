/*
 * Builds one feedback row for a post. It inflates the place layout, loads the post's small image,
 * picks a gender-specific mask and shows the place name in upper case. The post is fixed at
 * construction, and the click handler reads it back from this object.
 */
package me.garverix.ui.views.feedback.items;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

public final class CommentFeedbackView {

    private Context context;
    Post post;

    public CommentFeedbackView(Context context, Post post){
        this.context = context;
        this.post = post;
    }

    public final View createView(PostClickListener listener){
        User user = post.user;
        // Inflated without a parent, so the root's layout attributes take effect only once the
        // caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_place_view, null, false);

        AppCompatImageView placeMask = (AppCompatImageView) view.findViewById(R.id.place_mask);
        AppCompatImageView placeImage = (AppCompatImageView) view.findViewById(R.id.place_image);
        AppCompatTextView placeName = (AppCompatTextView) view.findViewById(R.id.place_name);

        // Loads the image114 URL scaled to 20 by 20 pixels and caches the transformed result on
        // disk.
        Glide.with(context).load(post.image.image114).diskCacheStrategy(DiskCacheStrategy.RESULT).override(20, 20).into(placeImage);

        // Gender 1 and 2 each pick a mask; any other value leaves the layout's default image in
        // place.
        switch (user.gender){
            case 1:
                placeMask.setImageResource(R.drawable.location_mask_male);
                break;
            case 2:
                placeMask.setImageResource(R.drawable.location_mask_female);
                break;
        }

        // post.place and its name must be non-null here.
        placeName.setText(post.place.name.toUpperCase());

        view.setOnClickListener(CommentClickListener.create(this, listener, view));

        return view;
    }
}
