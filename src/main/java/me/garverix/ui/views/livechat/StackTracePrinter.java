/*
 * A single, stateless RxJava error action that prints the stack trace of each throwable it
 * receives to standard error. getInstance returns the one instance created when the class loads.
 */
package me.garverix.ui.views.livechat;

import rx.functions.Action1;

public final class StackTracePrinter implements Action1<Throwable> {
	private static final StackTracePrinter INSTANCE = new StackTracePrinter();

	private StackTracePrinter() {
	}

	public static Action1<Throwable> getInstance() {
		return StackTracePrinter.INSTANCE;
	}

	@Override
	public final void call(final Throwable throwable) {
		// A null throwable throws NullPointerException here.
		throwable.printStackTrace();
	}
}
