/*
 * Shared error handler for loadFeed: it prints the throwable and publishes an empty list on the
 * static surfers subject, so its observers still get a value.
 */
package me.garverix.capture;

import java.util.ArrayList;

final class SurfersErrorAction implements rx.functions.Action1 {
    private static final SurfersErrorAction instance = new SurfersErrorAction();

    private SurfersErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {


        return SurfersErrorAction.instance;
    }

    @Override
    public final void call(Object object) {
        ((Throwable) object).printStackTrace();
        UserPostsRepositoryImpl.surfersSubject.onNext(new ArrayList<>());
    }
}
