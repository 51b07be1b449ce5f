/*
 * Binds a sticker message. After the shared fields, it queries the sticker by the message's
 * sticker value. On the main thread it then builds a caption with the right article and loads the
 * sticker image with Glide. Query errors are passed to the shared stack trace printer.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;

import me.garverix.R;
import me.garverix.live_chat.models.Message;
import me.garverix.utils.StickerDownloader;

public final class StickerMessageHolder extends MessageViewHolder {

    public AppCompatImageView imageView;

    public StickerMessageHolder(final Context context, final View itemView) {
        super(context,itemView);
        imageView = (AppCompatImageView) itemView.findViewById(R.id.sticker_image);
    }

    @Override
    public void bind(final Message message) {

        bindCommon(message);

        // The caption and image are set asynchronously, after bind has returned.
        StickerDownloader
                .queryStickers(message.getSticker())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        sticker -> {

                            final String name = sticker.getName();

                            // Only the first letter counts: "Owl" gives "SHARED AN Owl STICKER",
                            // while "Cat" gives "SHARED A Cat STICKER".
                            final String vowels = "AEIOUaeiou";

                            boolean isAn;

                            // Choose the article by the sticker name's first letter
                            isAn = vowels.indexOf(name.charAt(0)) != -1;

                            if (isAn) {
                                descriptionView.setText("SHARED AN " + sticker.getName() + " STICKER");
                            } else {
                                descriptionView.setText("SHARED A " + sticker.getName() + " STICKER");
                            }

                            Glide.with(context)
                                    .load(sticker.getImagePath())
                                    .into(imageView);
                        }

                        , PrintStackTraceAction.getInstance()
                );

        // Held out of recycling so the late callback writes into the row still showing this
        // message.
        setIsRecyclable(false);
    }

}
