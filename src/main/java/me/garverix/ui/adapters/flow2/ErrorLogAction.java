package me.garverix.ui.adapters.flow2;

final class ErrorLogAction implements rx.c.b_2 {

    @SuppressWarnings("rawtypes")
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() { }

    @SuppressWarnings("rawtypes")
    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }

}
