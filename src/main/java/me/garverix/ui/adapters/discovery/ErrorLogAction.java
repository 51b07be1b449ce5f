/*
 * Singleton RxJava callback that prints a throwable's stack trace. call casts its argument, so any
 * non-Throwable passed in throws ClassCastException.
 */
package me.garverix.ui.adapters.discovery;

public final class ErrorLogAction implements rx.functions.Action1 {

	private static final ErrorLogAction INSTANCE = new ErrorLogAction();

	private ErrorLogAction() {
	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override public void call(Object o) {
		((Throwable) o).printStackTrace();
	}
}
