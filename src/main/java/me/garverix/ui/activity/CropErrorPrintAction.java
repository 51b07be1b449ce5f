/*
 * Shared stateless Action1 that casts its argument to Throwable and prints the stack trace;
 * processCapture uses it for photo-saving errors.
 */
package me.garverix.ui.activity;

final class CropErrorPrintAction implements rx.functions.Action1 {
    private static final CropErrorPrintAction INSTANCE = new CropErrorPrintAction();
    private CropErrorPrintAction() {
    }

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

}
