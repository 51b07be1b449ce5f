/*
 * Row for a location post. It loads the post's blurred image with Glide, picks a mask icon from
 * the poster's gender and shows the place name in upper case. bind reads post.image, post.user and
 * post.place.name, so all must be non-null.
 */
package me.garverix.ui.adapters.feed.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.views.font_views.lato.UserPostPlaceLatoBoldTextView;

public final class LocationPostViewHolder extends BasePostViewHolder {

  private Context context;
  private AppCompatImageView locationMaskIcon;
  private UserPostPlaceLatoBoldTextView locationName;
  private AppCompatImageView blurImage;

  public LocationPostViewHolder(Context context, View itemView) {
    super(context, itemView);
    this.context = context;
    bindViews(itemView);
  }

  public LocationPostViewHolder(View itemView,
      PostAdapter.OnItemSelectListener listener, PostAdapter.OnItemClickListener longClickListener, Context context) {
    super(context, itemView, listener, longClickListener);
    this.context = context;
    bindViews(itemView);
    itemView.setOnClickListener(this);
    // Row taps reach the base onClick, which forwards them only while the delete and restore
    // buttons are hidden.
    itemView.setOnLongClickListener(this);
  }

  @Override public final void bind(Post post) {
    // post.image must be non-null, and its sourceBlurred is the source here.
    com.bumptech.glide.Glide.with(context)
        .load(post.image.sourceBlurred)
        .asBitmap()
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(blurImage) {
          // These hooks only delegate, keeping Glide's default placeholder and error handling.
          @Override public final void onLoadStarted(Drawable drawable) {
            super.onLoadStarted(drawable);
          }

          @Override public final void onLoadFailed(Exception e, Drawable drawable) {
            super.onLoadFailed(e, drawable);
          }

          @Override public final void onResourceReady(Bitmap o, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            super.onResourceReady((Bitmap) o, glideAnimation);
            blurImage.setImageBitmap((Bitmap) o);
          }
        });

    // Only gender 1 gets the male mask; every other value, including 0, gets the female one.
    if (post.user.gender == 1) {
      locationMaskIcon.setImageResource(R.drawable.location_mask_male);
    } else {
      locationMaskIcon.setImageResource(R.drawable.location_mask_female);
    }
    // toUpperCase() with no argument uses the device's default locale, so the casing of the name
    // follows it.
    locationName.setText(post.place.name.toUpperCase());
  }

  /**
   * Private lookup of this class's views, run by both constructors after the base class has bound
   * the shared ones.
   */
  private void bindViews(View view) {
    locationMaskIcon = (AppCompatImageView) view.findViewById(R.id.location_mask_icon);
    locationName = (UserPostPlaceLatoBoldTextView) view.findViewById(R.id.location_name);
    blurImage = (AppCompatImageView) view.findViewById(R.id.blur_image);
  }
}
