package me.garverix.ui.activity;

import merge.callback.MergeCallback;

/**
 * Called when the merged sharer video is written; the follow-up runs on the UI thread.
 */
final class SharerActivity$3 extends MergeCallback {
	final SharerActivity activity;

	SharerActivity$3(SharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.runOnUiThread(SharerPostProcessRunnable.create(this));
	}
}
