/*
 * Receives the saved photo File from processCapture on the main thread. It records the file path
 * on the fragment, then packs the moment text, the bottom edges of both bar rects and videoPath
 * into the preview's arguments. It adds MomentPreviewFragment into the main container and sets its
 * back and location listeners.
 */
package me.garverix.ui.activity;

import android.os.Bundle;

import java.io.File;

import me.garverix.R;
import me.garverix.ui.fragments.moment.MomentPreviewFragment;

final class MomentPreviewAction implements rx.functions.Action1 {
    private final MomentCameraFragment fragment;

    MomentPreviewAction(MomentCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object _momentPhotoGenerated) {
        File momentPhotoGenerated = (File)_momentPhotoGenerated;
        fragment.photoPath = momentPhotoGenerated.getAbsolutePath();
        String momentInfo = fragment.momentTextEdit.getText().toString();
        int upSpace = fragment.upperRect.bottom;
        int downSpace = fragment.lowerRect.bottom;
        String videoFilePath = fragment.videoPath;
        Bundle arguments = new Bundle();
        MomentPreviewFragment momentPreviewFragment = new MomentPreviewFragment();
        arguments.putSerializable("moment_info_key", momentInfo);
        arguments.putSerializable("up_element_key", upSpace);
        arguments.putSerializable("down_element_key", downSpace);
        arguments.putSerializable("video_uri", videoFilePath);
        momentPreviewFragment.setArguments(arguments);
        fragment.previewFragment = momentPreviewFragment;
        fragment.getActivity().getSupportFragmentManager().
                beginTransaction().
                add(R.id.fl_main_create_moment, fragment.previewFragment).
                commit();
        // The listeners are set right after commit, which only schedules the transaction, so they
        // are in place before the preview fragment's lifecycle starts.
        fragment.previewFragment.backListener = new ShowControlsCallback(fragment);
        fragment.previewFragment.locationSelectListener = new CaptureResultCallback(fragment);
    }
}
