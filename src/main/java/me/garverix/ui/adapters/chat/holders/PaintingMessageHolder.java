/*
 * Binds a painting message. It binds the shared fields, clears the caption, registers a listener
 * that sizes the view once measured, and loads the media image with Glide when the view is empty.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;

import me.garverix.R;
import me.garverix.live_chat.models.Message;

public final class PaintingMessageHolder extends MessageViewHolder {

    public AppCompatImageView imageView;

    public PaintingMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.lc_painting_message_image_view);
    }

    @Override
    public final void bind(final Message message) {

        bindCommon(message);
        // Set to empty text so the painting row shows no description.
        descriptionView.setText("");

        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PaintingLayoutListener(this, message)
        );

        if (imageView.getDrawable() == null) {

            // Unlike the photo and video rows there is no thumbnail request, so nothing shows
            // until the full image arrives; the transformed result is disk cached.
            Glide.with(context)
                    .load(message.getMedia().getMediaImage().getSource())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        // Held out of recycling so the loaded painting stays with this message.
        setIsRecyclable(false);
    }

}
