package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the preview in photoView. A long press swaps in the full image in thumbnailView, and a
 * release swaps back.
 */
public final class ImageViewHolder extends BaseHolder implements View.OnTouchListener {

    public ImageViewHolder(View itemView, Context context) {
        super(context, itemView);
        itemView.setOnTouchListener(this);
    }

    @Override
    public void bind() {
        // Both views stay hidden until their own load delivers, so nothing shows before the image
        // arrives.
        photoView.setVisibility(View.INVISIBLE);
        thumbnailView.setVisibility(View.INVISIBLE);

        Uri previewUrl = Uri.parse(item.media.previewUrl);
        Uri imageUrl =  Uri.parse(item.media.imageUrl);

        // Half the screen width, so a 1080 px screen gives 540 by 540.
        int size = context.getResources()
                .getDisplayMetrics().widthPixels / 2;

        // The target casts the result to Bitmap, so this request must keep producing bitmaps.
        com.b.a.g_2
                .b(context)
                .a(previewUrl)
                .j()
                .a(0.2F)
                .a(com.b.a.d.a_2.PREFER_ARGB_8888)
                .a()
                .a(com.b.a.d.b.b_2.ALL)
                .a(new com.b.a.h.b.g_2(size, size) {
                    @Override
                    public void a(Object resource, com.b.a.h.a.c_2 glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setImageBitmap(bitmap);
                    }
                });

        // The value is recomputed for the full image and is the same half width.
        size = context.getResources()
                .getDisplayMetrics().widthPixels / 2;

        com.b.a.g_2
                .b(context)
                .a(imageUrl)
                .c()
                .a(com.b.a.d.b.b_2.ALL)
                .a(size, size)
                .a()
                .a(new com.b.a.h.b.g_2(){
                    @Override
                    public void a(Object resource, com.b.a.h.a.c_2 cr) {
                        // The cast ties this target to the drawable type the request produces.
                        com.b.a.d.d.b.b_2 drawable = (com.b.a.d.d.b.b_2) resource;
                        thumbnailView.setVisibility(View.VISIBLE);
                        thumbnailView.setImageDrawable(drawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The listener gets the tapped view rather than itemView, before the base handling runs.
        if (clickListener != null) {
            clickListener.onItemClick(v, item);
        }

        super.onClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        detailsView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        photoView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.VISIBLE);

        if (longClickListener != null) {
            longClickListener.onItemLongClick();
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // GONE is set only by onLongClick. The INVISIBLE state from bind does not match,
                // so a release before the preview loads changes nothing here.
                if (photoView.getVisibility() == View.GONE) {
                    photoView.setVisibility(View.VISIBLE);
                    detailsView.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.INVISIBLE);
                    consumedTouch = true;
                }

                // When hasFooter is set, the footer is shown on every release, long press or not.
                if (hasFooter) {
                    footerView.setVisibility(View.VISIBLE);
                }
                break;
        }

        return false;
    }

}
