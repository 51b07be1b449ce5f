/*
 * Animator listener whose only work is in onAnimationEnd: it clears the activity's isPendingSend
 * and builds a type-1 Message from the sender's userId to the recipient's userId. It emits that
 * message through chatService.liveChatService and then calls resetPingViews; the start, cancel and
 * repeat callbacks are empty.
 */
package me.garverix.ui.activity.live_chat;

import android.animation.Animator;

import me.garverix.live_chat.models.Message;

final class DialogActivity$6 implements Animator.AnimatorListener {
    final DialogActivity activity;

    DialogActivity$6(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isPendingSend = false;

        // send message
        MessageRepository chatService = activity.chatService;
        String uuid = activity.senderUser.userId;
        String remoteUserId = activity.recipient.userId;
        chatService.liveChatService.emitMessage(new Message(uuid, remoteUserId, 1));

        activity.resetPingViews();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
