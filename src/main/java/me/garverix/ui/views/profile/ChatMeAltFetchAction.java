/*
 * Runs after an unfollow request succeeds and ignores its value. It asks for the followers list
 * again, moves delivery to the Android main thread, and passes the list to ChatMeResetAction or an
 * error to ChatMeResetErrorLogAction.
 */
package me.garverix.ui.views.profile;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;

import rx.functions.Action1;

final class ChatMeAltFetchAction implements Action1
{
    private final WaweMeChatMeBtn button;
    private final ServiceHolder repository;

    ChatMeAltFetchAction(WaweMeChatMeBtn button,
                         ServiceHolder repository)
    {
        this.button = button;
        this.repository = repository;
    }
    @Override
    public final void call(Object v)
    {
        final WaweMeChatMeBtn button = this.button;
        // Added to the button's composite, so detaching the view clears this request too.
        button.subscription.add(WaweHttpService.getUserFollowers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ChatMeResetAction(button), ChatMeResetErrorLogAction.getInstance()));
    }
}
