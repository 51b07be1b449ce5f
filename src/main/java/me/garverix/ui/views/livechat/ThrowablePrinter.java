/*
 * A single, stateless RxJava error action that prints the stack trace of each throwable it
 * receives to standard error. getInstance returns the one shared instance.
 */
package me.garverix.ui.views.livechat;

import rx.functions.Action1;

public final class ThrowablePrinter implements Action1<Throwable> {
	private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

	private ThrowablePrinter() {
	}

	public static Action1<Throwable> getInstance() {
		return ThrowablePrinter.INSTANCE;
	}

	@Override
	public final void call(final Throwable throwable) {
		// A null throwable throws NullPointerException here.
		throwable.printStackTrace();
	}
}
