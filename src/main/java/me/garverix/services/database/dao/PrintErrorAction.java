/*
 * Shared singleton error callback that prints a stack trace. call casts its raw argument to
 * Throwable, so it must only receive errors.
 */
package me.garverix.services.database.dao;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {
	private static final PrintErrorAction INSTANCE = new PrintErrorAction();

	private PrintErrorAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call( Object object ) {
		((Throwable) object).printStackTrace();
	}
}
