package me.garverix.ui.activity;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Long press on the record button starts video recording and the progress display.
 */
final class RecordLongClickListener implements View.OnLongClickListener
{
    private final CameraHelper host;

    private RecordLongClickListener(CameraHelper host)
    {this.host = host;}

    public static View.OnLongClickListener create(CameraHelper host)
    {
        return new RecordLongClickListener(host);
    }

    @Override
    public final boolean onLongClick(View view)
    {
        CameraHelper host = this.host;

        host.progressView.setProgress(0);
        // Flash mode 1 is switched to mode 2 before recording.
        if (host.cameraController.getFlash() == 1)
            host.cameraController.setFlash(2); //turn video-led on if it requires it
        host.recordButton.setVisibility(View.INVISIBLE);
        host.progressContainer.setVisibility(View.VISIBLE);
        host.progressView.setVisibility(View.VISIBLE);

        // Kept on host so the progress subscription can be ended later.
        host.recordingSubscription = Observable.a(65, TimeUnit.MILLISECONDS).b(Schedulers.newThread()).a(ProgressLimitFunc.getInstance()).a(AndroidSchedulers.mainThread())
                .a(new VideoProgressAction(host), ErrorPrintAction.getInstance());

        host.cameraController.startRecording();
        host.isRecording = true;
        // From now on, touches on the record button go to host.onRecordTouch, which handles the
        // release.
        host.recordButton.setOnTouchListener(RecordTouchListener.create(host));
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
