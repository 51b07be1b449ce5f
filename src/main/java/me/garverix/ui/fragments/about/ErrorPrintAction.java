package me.garverix.ui.fragments.about;

import rx.c.b_2;

/**
 * A stateless singleton; errors are only printed, and nothing is shown to the user.
 */
final class ErrorPrintAction implements b_2 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {}

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
