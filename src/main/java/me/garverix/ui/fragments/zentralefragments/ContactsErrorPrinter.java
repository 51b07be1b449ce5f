/*
 * A single shared RxJava error callback that prints the stack trace of the throwable it receives
 * and does nothing else.
 */
package me.garverix.ui.fragments.zentralefragments;

import rx.functions.Action1;

final class ContactsErrorPrinter implements Action1 {
    private static final ContactsErrorPrinter INSTANCE = new ContactsErrorPrinter();

    private ContactsErrorPrinter() {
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
