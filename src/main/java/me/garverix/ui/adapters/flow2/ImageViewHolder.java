/*
 * Binds an image post with two Glide requests, a blurred preview bitmap and the full image, each
 * into a target kept as a field, and each view stays hidden until its own load calls back.
 * onLongClick hides the caption and footer and shows the full image with blurImage set to GONE.
 * onTouch then reads that GONE state on ACTION_UP to restore the preview and sets suppressClick to
 * mark the release as used.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the preview in blurImage. A long press swaps in the full image in postImage, and a
 * release swaps back.
 */
public final class ImageViewHolder extends BaseHolder implements View.OnTouchListener {

    /**
     * Both targets are kept so the next bindView can clear the previous requests, and a recycled
     * holder does not receive the earlier post's images.
     */
    private com.bumptech.glide.request.target.SimpleTarget previewTarget;
    private com.bumptech.glide.request.target.SimpleTarget imageTarget;

    public ImageViewHolder(View itemView, Context context) {
        super(context, itemView);
        itemView.setOnTouchListener(this);
    }

    @Override
    public void bindView() {
        if (previewTarget != null) {
            com.bumptech.glide.Glide.clear(previewTarget);
        }
        if (imageTarget != null) {
            com.bumptech.glide.Glide.clear(imageTarget);
        }
        // Both views start hidden, so nothing from the previous post shows until the new loads
        // arrive.
        blurImage.setVisibility(View.INVISIBLE);
        postImage.setVisibility(View.INVISIBLE);

        Uri previewUrl = Uri.parse(post.image.sourceBlurred);
        Uri imageUrl =  Uri.parse(post.image.source);

        // Half the screen width is used as both width and height, for example 540 by 540 px on a
        // 1080 px-wide display.
        int size = context.getResources()
                .getDisplayMetrics().widthPixels / 2;

        // Because of thumbnail(0.2F), Glide may first deliver a copy at a fifth of the size and
        // then the full preview, so this target can be called twice. The callback only sets the
        // bitmap, so both calls work.
        com.bumptech.glide.Glide
                .with(context)
                .load(previewUrl)
                .asBitmap()
                .thumbnail(0.2F)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(previewTarget = new com.bumptech.glide.request.target.SimpleTarget(size, size) {
                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        blurImage.setVisibility(View.VISIBLE);
                        blurImage.setImageBitmap(bitmap);
                    }
                });

        // This gives the same value as the preview size.
        size = context.getResources()
                .getDisplayMetrics().widthPixels / 2;

        // This target has no size of its own, so override sets the decode size. With no asBitmap
        // call, the resource arrives as a GlideDrawable.
        com.bumptech.glide.Glide
                .with(context)
                .load(imageUrl)
                .crossFade()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .override(size, size)
                .centerCrop()
                .into(imageTarget = new com.bumptech.glide.request.target.SimpleTarget(){
                    @Override
                    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation cr) {
                        com.bumptech.glide.load.resource.drawable.GlideDrawable drawable = (com.bumptech.glide.load.resource.drawable.GlideDrawable) resource;
                        postImage.setVisibility(View.VISIBLE);
                        postImage.setImageDrawable(drawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, post);
        }

        super.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        captionText.setVisibility(View.GONE);
        attrPanel.setVisibility(View.GONE);

        // GONE, not INVISIBLE, is the marker that onTouch checks to know a long press is active.
        blurImage.setVisibility(View.GONE);
        postImage.setVisibility(View.VISIBLE);

        if (longPressListener != null) {
            longPressListener.onLongPress();
        }

        // It returns false without calling super.onLongClick, so the long click is not reported as
        // consumed.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The full image goes back to INVISIBLE, not GONE, so it keeps its layout space
                // while the preview is shown.
                if (blurImage.getVisibility() == View.GONE) {
                    blurImage.setVisibility(View.VISIBLE);
                    captionText.setVisibility(View.VISIBLE);
                    postImage.setVisibility(View.INVISIBLE);
                    suppressClick = true;
                }

                // When attrVisible is set, the footer is shown on every release, long press or not.
                if (attrVisible) {
                    attrPanel.setVisibility(View.VISIBLE);
                }
                break;
        }

        return false;
    }

}
