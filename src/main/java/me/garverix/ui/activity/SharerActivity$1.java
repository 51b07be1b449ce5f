/*
 * Observer of the sharer's tick stream. Each Long makes progressBar visible and becomes its
 * progress, errors are only printed, and completion is ignored.
 */
package me.garverix.ui.activity;

import android.view.View;

import rx.Observer;

final class SharerActivity$1 implements Observer {
	private final SharerActivity activity;

	SharerActivity$1(SharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable throwable) {
		throwable.printStackTrace();
	}

	@Override
	public final void onNext(Object object) {
		Long aLong = (Long) object;
		activity.progressBar.setVisibility(View.VISIBLE);
		// The value goes through its string form, so one beyond int range throws
		// NumberFormatException.
		activity.progressBar.setProgress(Integer.valueOf(aLong.toString()));
	}
}
