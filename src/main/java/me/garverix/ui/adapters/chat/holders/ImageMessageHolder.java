/*
 * Binds a photo message. Shared row fields are bound first, then a fixed caption is set. A
 * one-shot layout listener later sizes the image view, and Glide loads the image source only when
 * the view has nothing drawn yet.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;

import me.garverix.R;
import me.garverix.live_chat.models.Message;

public final class ImageMessageHolder extends MessageViewHolder {

    public AppCompatImageView imageView;

    public ImageMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.lc_image_message_image_view);
    }

    @Override
    public final void bind(final Message message) {

        bindCommon(message);
        descriptionView.setText("SENT PHOTO");

        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ImageLayoutListener(this, message)
        );

        // Loads only when the view is empty, so a holder that already shows a drawable keeps it
        // rather than loading again.
        if (imageView.getDrawable() == null) {

            // A thumbnail at 30% size shows while the full image loads; the disk cache keeps the
            // transformed result.
            Glide.with(context)
                    .load(message.getMedia().getMediaImage().getSource())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        // Keeps RecyclerView from recycling this holder, so its loaded drawable and listener stay
        // with this message.
        setIsRecyclable(false);
    }

}
