/*
 * Shows a captured moment with its info text, image elements above and below a square preview, and
 * controls to go back, confirm or attach a place. Its view fields are package-visible, so the
 * click listeners and LocationPickedCallback in this package can hide and show them and read or
 * reset selectedLocation. The owner must set backListener and locationSelectListener, which
 * receive the back and done taps.
 */
package me.garverix.ui.fragments.moment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.views.font_views.lato.LatoLightTextViewWithAutoresize;
import me.garverix.ui.views.font_views.lato.PlaceLatoRegularTextView;

public final class MomentPreviewFragment extends Fragment {
    /**
     * Set by the owner; it receives the back tap after this fragment has been removed.
     */
    public BackListener backListener;
    /**
     * Receives selectedLocation, possibly null, when done is tapped.
     */
    public LocationSelectListener locationSelectListener;
    FrameLayout blackOverlay;
    AppCompatImageView backButton;
    AppCompatImageView doneButton;
    LinearLayout locationContainer;
    private FrameLayout previewFrame;
    LatoLightTextViewWithAutoresize momentInfoText;
    PlaceLatoRegularTextView locationNameText;
    /**
     * Set by LocationPickedCallback and cleared by DoneClickListener after it has been passed on.
     */
    Place selectedLocation;
    private LinearLayout addLocationButton;
    private Logger logger = Logger.getLogger("MomentPreviewFragment");
    private View rootView;
    private int upElementHeight;
    private int downElementHeight;
    private String momentInfo;
    private String videoUri;
    private AppCompatImageView upElementView;
    private AppCompatImageView downElementView;
    private AppCompatImageView blurredImageView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view is inflated once and reused when the fragment's view is created again, so the
        // lookups and listeners below are applied afresh to the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_moment_previev, group, false);
        }
        locationNameText = (PlaceLatoRegularTextView) rootView.findViewById(R.id.moment_location_name);
        blackOverlay = (FrameLayout) rootView.findViewById(R.id.blackOverlay);
        previewFrame = (FrameLayout) rootView.findViewById(R.id.fl_moment_preview);
        momentInfoText = (LatoLightTextViewWithAutoresize) rootView.findViewById(R.id.tv_image_info_moment_preview);
        upElementView = (AppCompatImageView) rootView.findViewById(R.id.up_element_moment_preview);
        downElementView = (AppCompatImageView) rootView.findViewById(R.id.down_element_moment_preview);
        doneButton = (AppCompatImageView) rootView.findViewById(R.id.btn_done_moment_preview);
        backButton = (AppCompatImageView) rootView.findViewById(R.id.btn_back_moment_preview);
        // locationContainer and addLocationButton are the same view, so the area that opens the
        // picker is itself among the views hidden while the picker is open.
        locationContainer = (LinearLayout) rootView.findViewById(R.id.add_location_container);
        blurredImageView = (AppCompatImageView) rootView.findViewById(R.id.croped_blur_image);
        addLocationButton = (LinearLayout) rootView.findViewById(R.id.add_location_container);
        // All four arguments are read with getSerializable. Both heights must be present, because
        // unboxing a missing Integer throws NullPointerException.
        upElementHeight = (Integer) getArguments().getSerializable("up_element_key");
        downElementHeight = (Integer) getArguments().getSerializable("down_element_key");
        momentInfo = (String) getArguments().getSerializable("moment_info_key");
        videoUri = (String) getArguments().getSerializable("video_uri");
        Point displaySize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
        // Without given heights the bars share the space left around a square preview
        if (upElementHeight != 0 && downElementHeight != 0) {
            ViewGroup.LayoutParams layoutParams = upElementView.getLayoutParams();
            layoutParams.height = upElementHeight;
            upElementView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = downElementView.getLayoutParams();
            layoutParams2.height = downElementHeight;
            downElementView.setLayoutParams(layoutParams2);
        } else {
            ViewGroup.LayoutParams layoutParams3 = upElementView.getLayoutParams();
            // Example: a 1080 x 1920 display gives (1920 - 1080) / 2 = 420 pixels to each element.
            // Both given heights must be non-zero to be used, so a single given height is ignored.
            layoutParams3.height = (displaySize.y - displaySize.x) / 2;
            upElementView.setLayoutParams(layoutParams3);
            ViewGroup.LayoutParams layoutParams4 = downElementView.getLayoutParams();
            layoutParams4.height = (displaySize.y - displaySize.x) / 2;
            downElementView.setLayoutParams(layoutParams4);
        }
        // The preview frame gets a height equal to the screen width, which makes it square: 1080
        // by 1080 in the example above.
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        ViewGroup.LayoutParams layoutParams = previewFrame.getLayoutParams();
        layoutParams.height = screenSize.x;
        previewFrame.setLayoutParams(layoutParams);
        backButton.setOnClickListener(BackClickListener2.create(this));
        momentInfoText.setText(momentInfo);
        doneButton.setOnClickListener(DoneClickListener.create(this));
        // The picked-place callback goes to AddLocationClickListener, which hands it to the picker
        // fragment.
        LocationPickedCallback locationPicked = new LocationPickedCallback(this);
        addLocationButton.setOnClickListener(AddLocationClickListener.create(this, locationPicked));
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public interface LocationSelectListener {
        void onLocationSelected(Place place);
    }

    public interface BackListener {
        void onBack();
    }
}
