/*
 * Binds a location message. It binds the shared row fields, picks a caption by whether the message
 * is remote, and registers a listener that sizes the preview. When the view is empty, it loads the
 * place image with Glide.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;

import me.garverix.R;
import me.garverix.live_chat.models.Message;

public final class LocationMessageHolder extends MessageViewHolder {

    public AppCompatImageView imageView;

    public LocationMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.lc_location_message_image_view);
    }

    @Override
    public final void bind(Message message) {

        bindCommon(message);

        // The caption is chosen from the inherited isRemote flag, read after bindCommon has run
        // for this message.
        if (isRemote) {
            descriptionView.setText("SENT LOCATION");
        } else {
            descriptionView.setText("SENT HIS LOCATION");
        }

        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LocationLayoutListener(this, message)
        );

        // Skipped when a drawable is already present, so a rebind keeps the current preview.
        if (imageView.getDrawable() == null) {

            // Unlike the photo row, the disk cache here keeps the original source data rather than
            // the transformed result.
            Glide.with(context)
                    .load(message.getPlaceMessage().getMediaImage().getSource())
                    .thumbnail(0.3f)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }

        // Not recyclable, as the photo, painting and video rows, so the loaded preview stays with
        // this message and no other place is shown with it.
        setIsRecyclable(false);
    }

}
