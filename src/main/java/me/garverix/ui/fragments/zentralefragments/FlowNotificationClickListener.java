/*
 * Handles a tap on a chat notification circle in the flow screen. It opens the dialog screen for
 * that circle's user, passed under the "user" extra.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.content.Intent;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.views.notification.LiveChatNotificationView;
import me.garverix.ui.views.notification.UserCircleNotifyView;

final class FlowNotificationClickListener implements LiveChatNotificationView.NotifyItemClickListener {
    private final FlowFragment fragment;

    FlowNotificationClickListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onItemClick(UserCircleNotifyView userCircleNotifyView) {
        FlowFragment flowFragment = this.fragment;
        User user = userCircleNotifyView.getUser();
        Intent intent = new Intent(flowFragment.getContext(), DialogActivity.class);
        intent.putExtra("user", user);
        flowFragment.getContext().startActivity(intent);
        // The tapped circle is removed from the notification view after the dialog is started, so
        // each notification is opened once from here.
        flowFragment.flowNotificationView.removeNotifyView(userCircleNotifyView);
    }
}
