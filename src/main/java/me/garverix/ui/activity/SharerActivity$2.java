/*
 * Listens to the sharer's video steps and uses the activity's textAdded flag to choose the next
 * one. The first success captions the cropped clip with the upper-cased nickname. A later success
 * joins that captioned video with three stored clips into finalVideoPath. A failure closes the
 * activity.
 */
package me.garverix.ui.activity;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.video_services.FfmpegModule;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.video.VideoTranscoder;

final class SharerActivity$2 implements FfmpegModule.FfmpegExecuteListener {
	private final SharerActivity activity;

	SharerActivity$2(SharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError() {
		// No video can follow a failed step, so the sharer closes as its back button does rather
		// than wait on it.
		activity.finish();
	}

	@Override
	public final void onSuccess() {
		// textAdded lives on the activity and is set here, so every success after the first starts
		// a new transcode.
		if (!activity.textAdded) {
			activity.ffmpegModule.addTextToVideo(activity.croppedVideoPath, activity.videoWithTextPath, CurrentUserStore.readCurrentUser(activity).nickname.toUpperCase(), null, 35);
			activity.textAdded = true;
		} else {
			// These are four input paths in the order VideoTranscoder receives them. sharer2.mp4
			// is written by SharerActivity.onCreate.
			List<String> commmands = new ArrayList<>();
			commmands.add(activity.videoWithTextPath);
			commmands.add(FileUtils.getExternalFilesDirPath() + "/Wawe/out1.mp4");
			commmands.add(FileUtils.getExternalFilesDirPath() + "/Wawe/TemporaryFiles/sharer2.mp4");
			commmands.add(FileUtils.getExternalFilesDirPath() + "/Wawe/out3.mp4");

			VideoTranscoder videoTranscoder = new VideoTranscoder(activity, commmands, activity.finalVideoPath);
			videoTranscoder.transcode(new SharerActivity$3(activity));
		}
	}
}
