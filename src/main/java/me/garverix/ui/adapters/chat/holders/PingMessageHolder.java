/*
 * Binds a ping message. A message whose backend id equals the placeholder value hides each part of
 * the row with INVISIBLE, so the row still takes up its space. Any other ping makes those views
 * visible again, then binds the shared fields and sets the caption and the ping view's color.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.view.View;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.views.PingView;
import me.garverix.utils.CurrentUserStore;

public final class PingMessageHolder extends MessageViewHolder {

    public PingView pingView;

    public PingMessageHolder(final Context context, final View itemView) {
        super(context, itemView);
        pingView = (PingView) itemView.findViewById(R.id.ping_view);
        // Shown at construction; bind then toggles it per message.
        pingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void bind(final Message message) {

        // The cancel-upload button is hidden for every ping, placeholder or not.
        cancelUploadButton.setVisibility(View.GONE);

        // A placeholder ping keeps its space but shows nothing
        if (message.getBackendId() != null &&
                message.getBackendId().equals("ping_placeholder")) {

            pingView.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            offlineProgress.setVisibility(View.INVISIBLE);
            nicknameView.setVisibility(View.INVISIBLE);

        } else {

            // Each view hidden in the placeholder branch is restored here, because this holder
            // stays recyclable and may have shown a placeholder before.
            pingView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            offlineProgress.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.VISIBLE);

            // bindCommon runs only for real pings, after visibility has been restored.
            bindCommon(message);

            if (isRemote) {
                descriptionView.setText("PINGED");
            } else {
                descriptionView.setText("PINGED YOU");
            }

            // The color is the stored current user's second color, read through the application
            // context on every bind.
            pingView.setColor(CurrentUserStore.readCurrentUser(WaweApp.getContext()).getColor2(WaweApp.getContext()));
        }
    }

}
