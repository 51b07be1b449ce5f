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
 * Row showing the blurred version of a post image, loaded from post.image.blurUrl, with the post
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
    // The row is made clickable explicitly before listeners are attached.
    itemView.setClickable(true);
    bindViews(itemView);
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  @Override
  public final void bind(Post post) {
    com.b.a.g_2.b(context)
        .a(post.image.blurUrl)
        .j()
        .a(new com.b.a.h.b.b_2(blurImage) {
          @Override public final void a(Drawable drawable) {
            super.a(drawable);
          }

          @Override public final void a(Exception e, Drawable drawable) {
            super.a(e, drawable);
          }

          // The loaded object is cast to Bitmap, so the request must deliver a bitmap.
          @Override public final void a(Object o, com.b.a.h.a.c_2 glideAnimation) {
            super.a((Bitmap) o, glideAnimation);
            blurImage.setImageBitmap((Bitmap) o);
          }
        });

    // The text is set right after the image request starts; it does not wait for the image to
    // load.
    postText.setText(post.text);
  }

  private void bindViews(View view) {
    blurImage = (AppCompatImageView) view.findViewById(R.id.blur_image);
  }
}
