/*
 * Builds the circular discovery bubble for a single post when it is constructed. It sets a short
 * type label from post.type and loads the poster's avatar with Glide from
 * post.user.photoSmall.get200(). Nothing rebinds it later, so each instance shows exactly one
 * post.
 */
package me.garverix.ui.adapters.discovery;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;

public final class CirclePostViewHolder extends DiscoveryItemViewHolder {

	private CircularImageView avatarView;
	private LatoBoldTextView typeTextView;
	public Post post;

	public CirclePostViewHolder(Context context, View view, Post post) {
		super(context, view);
		this.post = post;
		avatarView = (CircularImageView) view.findViewById(R.id.discover_user_circle_image_view);
		typeTextView = (LatoBoldTextView) view.findViewById(R.id.discover_post_type_text_view);
		// Types 3 and 4 share the "CH" label; any other value leaves the text that the layout
		// already had.
		switch (post.type) {
		case 1:
			typeTextView.setText("M");
			break;
		case 2:
			typeTextView.setText("P");
			break;
		case 3:
			typeTextView.setText("CH");
			break;
		case 4:
			typeTextView.setText("CH");
			break;
		case 5:
			typeTextView.setText("A");
			break;
		}

		// thumbnail(0.3f) first shows a copy at 30% resolution while the full image loads.
		Glide.with(context)
				.load(post.user.photoSmall.get200())
				.thumbnail(0.3f)
				.into(avatarView);

	}

}
