package me.garverix.ui.fragments.zentralefragments;

import rx.c.b_2;

/**
 * Shared stateless error callback; it prints the stack trace and nothing else.
 */
final class PostsCreateErrorPrinter implements b_2 {
    private static final PostsCreateErrorPrinter INSTANCE = new PostsCreateErrorPrinter();

    private PostsCreateErrorPrinter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        th.printStackTrace();
    }
}
