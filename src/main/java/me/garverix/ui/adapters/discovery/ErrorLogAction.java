package me.garverix.ui.adapters.discovery;

/**
 * Stateless, so one shared instance serves every subscription.
 */
public final class ErrorLogAction implements rx.c.b_2 {

	private static final ErrorLogAction INSTANCE = new ErrorLogAction();

	private ErrorLogAction() {
	}

	public static rx.c.b_2 getInstance() {
		return INSTANCE;
	}

	/**
	 * Accepts only Throwable; anything else throws ClassCastException.
	 */
	@Override public void call(Object o) {
		((Throwable) o).printStackTrace();
	}
}
