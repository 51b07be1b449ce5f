/*
 * Shared error handler for loadSurfers: it prints the throwable and publishes an empty list on the
 * static feed subject, so feed observers still get a result.
 */
package me.garverix.capture;

import java.util.ArrayList;

final class FeedErrorAction implements rx.functions.Action1 {
    private static final FeedErrorAction instance = new FeedErrorAction();

    private FeedErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {


        return FeedErrorAction.instance;
    }

    @Override
    public final void call(Object object) {
        ((Throwable) object).printStackTrace();
        UserPostsRepositoryImpl.feedSubject.onNext(new ArrayList<>());
    }
}
