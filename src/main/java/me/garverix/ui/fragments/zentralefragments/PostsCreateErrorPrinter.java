/*
 * A single shared RxJava error callback for post creation that prints the stack trace of the
 * throwable it receives.
 */
package me.garverix.ui.fragments.zentralefragments;

import rx.functions.Action1;

final class PostsCreateErrorPrinter implements Action1 {
    private static final PostsCreateErrorPrinter INSTANCE = new PostsCreateErrorPrinter();

    private PostsCreateErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        th.printStackTrace();
    }
}
