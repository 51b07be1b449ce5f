package me.garverix.ui.adapters.feed.holders;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.CurrentUserStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Expects a User value. It stores the holder's current user locally, then sends the given user to
 * the server.
 */
final class PostSubmitAction implements Action1 {
    private final ProfileHeaderViewHolder owner;

    PostSubmitAction(ProfileHeaderViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object o) {
        User user = (User) o;
        // Saves the holder's user, the same object the colour picks emit.
        CurrentUserStore.saveCurrentUser(owner.user);
        ServiceHolder.current();
        // ReloadAction ignores the response, and ErrorLogAction only prints the stack trace.
        WaweHttpService.changeUser2(user).subscribeOn(AndroidSchedulers.mainThread()).subscribe(ReloadAction.getInstance(), ErrorLogAction.getInstance());
    }
}
