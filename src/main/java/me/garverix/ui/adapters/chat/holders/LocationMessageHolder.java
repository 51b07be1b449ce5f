package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.b.a.g_2;

import me.garverix.R;
import me.garverix.live_chat.models.Message;

public final class LocationMessageHolder extends MessageViewHolder {

    /**
     * Shows the place preview image.
     */
    public AppCompatImageView imageView;

    public LocationMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.lc_location_message_image_view);
    }

    @Override
    public final void bind(Message message) {

        bindCommon(message);

        // Picks the description text from isRemote.
        if (isRemote) {
            descriptionView.setText("SENT LOCATION");
        } else {
            descriptionView.setText("SENT HIS LOCATION");
        }

        // Sizes the preview after layout, once the view's width is known.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LocationLayoutListener(this, message)
        );

        // Requests the image only while the view has no drawable, so binding again does not start
        // a second load.
        if (imageView.getDrawable() == null) {

            g_2.b(context)
                    .a(message.getPlaceMessage().getMediaImage().getSource())
                    .a(0.3f)
                    .a(com.b.a.d.b.b_2.SOURCE)
                    .a(imageView);
        }
    }

}
