/*
 * Extends the base post row with one image view, looked up by its own bindViews after the base
 * constructor has bound the shared views. The listener constructor also makes the whole row
 * clickable and routes its clicks and long presses to the base handlers.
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

/**
 * Row showing the blurred version of a post image, loaded from post.image.sourceBlurred, with the post
 * text.
 */
public final class BlurPostViewHolder extends BasePostViewHolder {

  private AppCompatImageView blurImage;
  private View container;
  private Context context;

  public BlurPostViewHolder(Context context, View itemView) {
    super(context, itemView);
    this.container = itemView;
    this.context = context;
    bindViews(itemView);
  }

  public BlurPostViewHolder(View itemView,
      PostAdapter.OnItemSelectListener listener, PostAdapter.OnItemClickListener longClickListener, Context context) {
    super(context, itemView, listener, longClickListener);
    this.container = itemView;
    this.context = context;
    itemView.setClickable(true);
    bindViews(itemView);
    // Row taps go to the base onClick, which forwards them only while the delete and restore
    // buttons are hidden; long presses always reach the long-click listener.
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  @Override
  public final void bind(Post post) {
    // Glide loads asynchronously, so the image appears after bind returns; post.image must be
    // non-null.
    com.bumptech.glide.Glide.with(context)
        .load(post.image.sourceBlurred)
        .asBitmap()
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(blurImage) {
          // The start and failure hooks only delegate, so Glide's placeholder and error drawables
          // behave as in the stock target.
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

    // The text is set synchronously, so it shows before the image finishes loading.
    postText.setText(post.text);
  }

  /**
   * Private, so it does not override the base bindViews; each class's constructor calls its own
   * copy.
   */
  private void bindViews(View view) {
    blurImage = (AppCompatImageView) view.findViewById(R.id.blur_image);
  }
}
