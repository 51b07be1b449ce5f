/*
 * Row for image posts. It shows a play icon when the post carries a video and loads
 * post.image.source into the post image, centre-cropped, through Glide. post.image must be
 * non-null whether or not a video is present.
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

public final class PostImageViewHolder extends BasePostViewHolder {

  private AppCompatImageView postImage;
  private AppCompatImageView playIcon;
  private Context context;

  public PostImageViewHolder(Context context, View itemView) {
    super(context, itemView);
    this.context = context;
    bindViews(itemView);
  }

  public PostImageViewHolder(View itemView,
      PostAdapter.OnItemSelectListener listener, PostAdapter.OnItemClickListener longClickListener, Context context) {
    super(context, itemView, listener, longClickListener);
    this.context = context;
    bindViews(itemView);
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  @Override public final void bind(Post post) {

    // Only the presence of post.video decides the icon; the image below loads in both cases.
    if(post.video != null){
      playIcon.setVisibility(View.VISIBLE);
    } else {
      playIcon.setVisibility(View.GONE);
    }

    // centerCrop scales the bitmap to fill the view and trims the overflow, so the aspect ratio is
    // kept without letterboxing.
    com.bumptech.glide.Glide.with(context)
        .load(post.image.source)
        .asBitmap()
        .centerCrop()
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(postImage) {
          @Override public final void onLoadStarted(Drawable drawable) {
            super.onLoadStarted(drawable);
          }

          @Override public final void onLoadFailed(Exception e, Drawable drawable) {
            super.onLoadFailed(e, drawable);
          }

          // Runs on the main thread once decoding finishes, which may be after the holder has been
          // bound again.
          @Override public final void onResourceReady(Bitmap o, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            super.onResourceReady((Bitmap) o, glideAnimation);
            postImage.setImageBitmap((Bitmap) o);
          }
        });
  }

  /**
   * Private lookup of this class's two image views; the constructors call it after the base class
   * binds the shared ones.
   */
  private void bindViews(View view) {
    postImage = (AppCompatImageView) view.findViewById(R.id.post_image);
    playIcon = (AppCompatImageView) view.findViewById(R.id.user_post_play_icon);
  }
}
