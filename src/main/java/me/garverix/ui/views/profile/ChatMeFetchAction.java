/*
 * Runs after a follow request succeeds and ignores its value. It fetches the followers list, then
 * hands the list to ChatListAction, which sets the button to waving, or hands an error to
 * ErrorLogAction.
 */
package me.garverix.ui.views.profile;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;

import rx.functions.Action1;

final class ChatMeFetchAction implements Action1
{
    private final WaweMeChatMeBtn button;
    private final ServiceHolder repository;

    ChatMeFetchAction(final WaweMeChatMeBtn view,
                             final ServiceHolder storage)
    {
        button = view;
        repository = storage;
    }

    @Override
    public final void call(final Object unused)
    {
        // The subscription goes into the button's composite, so onDetachedFromWindow clears it
        // along with the follow request.
        final WaweMeChatMeBtn button = this.button;

        // The list passes through AndroidSchedulers.mainThread() before ChatListAction touches the view.
        button.subscription.add(WaweHttpService.getUserFollowers()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ChatListAction(button), ErrorLogAction.getInstance()));
    }
}
