package me.garverix.capture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;

/**
 * For each User received, starts a separate getUserPosts(userId, 10) request handled by
 * LoadUserPostsAction. A failed request goes to ErrorHandler and does not stop the others. An
 * element that is not a User throws ClassCastException.
 */
final class LoadSurfersAction implements rx.functions.Action1 {
    private final UserPostsRepositoryImpl repository;

    LoadSurfersAction(UserPostsRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void call(Object object) {
        UserPostsRepositoryImpl repositoryImpl = this.repository;
        // Each load fills a list of its own, so a list already published is left as it is.
        repositoryImpl.cachedFeed = new ArrayList<>(10);
        int count = ((List) object).size();
        Iterator iterator = ((Iterable) object).iterator();

        while (iterator.hasNext()) {
            Object u = iterator.next();
            User user = (User) u;

            ServiceHolder contactsManager = repositoryImpl.contactsManager;

            // The answers come on their own threads; RecordBatcher's shared list takes them one
            // at a time on the main thread.
            WaweHttpService.getUserPosts(user.userId, 10)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RecordBatcher(repositoryImpl, user, count), ErrorHandler.getInstance());
        }
    }
}
