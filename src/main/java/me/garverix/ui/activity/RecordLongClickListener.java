/*
 * Long press on the shot button starts video recording. It resets and shows the circular progress
 * and swaps in the video shot button. It then starts a 65 ms tick that feeds VideoProgressAction
 * and starts camera recording. Finally it marks recording as true and hands later touches on the
 * shot button to RecordTouchListener.
 */
package me.garverix.ui.activity;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class RecordLongClickListener implements View.OnLongClickListener
{
    private final MomentCameraFragment host;

    private RecordLongClickListener(MomentCameraFragment host)
    {this.host = host;}

    public static View.OnLongClickListener create(MomentCameraFragment host)
    {
        return new RecordLongClickListener(host);
    }

    @Override
    public final boolean onLongClick(View view)
    {
        MomentCameraFragment host = this.host;

        host.circleProgressBar.setProgress(0);
        // Flash mode 1, set by FlashOnClickListener, becomes mode 2 while recording; other modes
        // are left as they are.
        if (host.cameraView.getFlash() == 1)
            host.cameraView.setFlash(2); //turn video-led on if it requires it
        host.shotButton.setVisibility(View.INVISIBLE);
        host.videoShotButton.setVisibility(View.VISIBLE);
        host.circleProgressBar.setVisibility(View.VISIBLE);

        // Ticks are produced on a new thread and filtered by ProgressLimitFunc, then delivered on
        // the main thread so views can be updated. The subscription is stored on
        // host.progressSubscription.
        host.progressSubscription = Observable.interval(65, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).filter(ProgressLimitFunc.getInstance()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoProgressAction(host), ErrorPrintAction.getInstance());

        host.cameraView.startRecording();
        host.recording = true;
        host.shotButton.setOnTouchListener(RecordTouchListener.create(host));
        // Returning true consumes the long press so no normal click follows it.
        return true;
    }
}
