/*
 * Lets the user write a description for a chosen place over a map centred on its coordinates, then
 * posts it. newInstance packs the place id and coordinates into arguments, which onCreateView
 * reads into fields that onMapReady uses to position the camera. When done is tapped with
 * non-empty text, onClick screenshots the window to a JPEG, builds a Post for the place, and
 * starts PlaceUploadService with that post and the file path. It then removes PlaceFragment and
 * itself and switches the activity to its home tab. The MapView gets the fragment's lifecycle
 * calls forwarded, and the keyboard is shown on resume and hidden on pause.
 */
package me.garverix.ui.fragments.place;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.io.File;

import me.garverix.R;
import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.PlaceUploadService;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.views.KeyboardAdjuster;
import me.garverix.utils.image.ImageUtils;

public final class AddLocationInfoFragment extends android.support.v4.app.Fragment implements View.OnClickListener,
        OnMapReadyCallback {

    private InputMethodManager inputMethodManager;

    private AppCompatImageView backButton;

    private AppCompatImageView doneButton;

    private AppCompatEditText locationInfoEditText;

    private MapView mapView;

    private View rootView;

    private String placeId;
    private double latitude;
    private double longitude;

    private TextWatcher textWatcher;

    /**
     * Holds the screenshot only inside the done handler, where it is recycled right after being
     * written to disk.
     */
    private Bitmap mapImage;

    /**
     * The keys here must match those read back in onCreateView; the coordinates are stored boxed
     * as Double, which getDouble reads back as plain doubles.
     */
    public static AddLocationInfoFragment newInstance(final String placeId, final double latitude, final double longitude) {
        Bundle arguments = new Bundle();
        AddLocationInfoFragment fragment = new AddLocationInfoFragment();
        arguments.putSerializable("place_id", placeId);
        arguments.putSerializable("latitude", latitude);
        arguments.putSerializable("longitude", longitude);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void showKeyboard() {
        // Focus is requested first so that the forced soft input opens for the description field.
        locationInfoEditText.requestFocus();
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    private void goBack() {
        // Removes only this fragment, and adds no back-stack entry.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_add_location_info:{
                goBack();
                break;
            }
            case R.id.btn_done_add_location_info:{
                // The done button stays clickable even when faded to alpha 0, so this check is
                // what stops an empty description from being posted.
                if (!locationInfoEditText.getText().toString().equals("")) {
                    // The whole window is captured, so the saved image shows the map together with
                    // this screen's other views.
                    mapImage = ImageUtils.captureView(getActivity().getWindow().getDecorView());
                    File file = ImageUtils.saveJpegToDirectory(
                            mapImage, "/Wawe/TemporaryFiles", "mapImage.jpg");
                    // The bitmap is freed once written, so mapImage must not be drawn or saved
                    // after this point.
                    mapImage.recycle();

                    Post post = new Post();
                    Place place = new Place();
                    place.id = placeId;
                    post.type = 2;
                    post.text = locationInfoEditText.getText().toString();
                    post.place = place;

                    UploadStarter uploadStarter = new UploadStarter(getContext());
                    String absolutePath = file.getAbsolutePath();
                    // The Post is passed as an extra, so its type must be Serializable or
                    // Parcelable for putExtra to accept it.
                    Intent intent = new Intent(uploadStarter.context, PlaceUploadService.class);
                    intent.putExtra("mPost", post);
                    intent.putExtra("photo_uri", absolutePath);
                    uploadStarter.context.startService(intent);

                    //Hide keyboard, remove the place fragment
                    KeyboardUtils.hideKeyboard(getContext(), locationInfoEditText);
                    // PlaceFragment is found by the tag it was added under and removed, so the
                    // user ends up on the home tab instead of the place screen.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    PlaceFragment placeFragment = (PlaceFragment) fragmentManager.findFragmentByTag(PlaceFragment.TAG);
                    fragmentManager.beginTransaction().remove(placeFragment).commit();
                    //Show Home Tab
                    ((ZentraleActivity) getActivity()).showHomeTab();
                    goBack();
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so later calls only redo the
        // lookups, the listeners and the map setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.add_location_info_fragment, container, false);
        }
        backButton = (AppCompatImageView) rootView.findViewById(R.id.btn_back_add_location_info);
        backButton.setOnClickListener(this);
        doneButton = (AppCompatImageView) rootView.findViewById(R.id.btn_done_add_location_info);
        doneButton.setOnClickListener(this);
        locationInfoEditText = (AppCompatEditText) rootView.findViewById(R.id.location_info_text);
        mapView = (MapView) rootView.findViewById(R.id.map_box_view);
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);
        placeId = getArguments().getString("place_id");
        latitude = getArguments().getDouble("latitude");
        longitude = getArguments().getDouble("longitude");
        KeyboardAdjuster.attach(doneButton, rootView);
        locationInfoEditText.requestFocus();


        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s holds the text before the edit. Typing 'a' into an empty field therefore shows
                // nothing yet, and the fade-in starts on the next keystroke, when s is 'a'.
                if (!s.toString().equals("")) {
                    // The exact alpha checks start a fade only from a fully hidden or fully shown
                    // state, so repeated keystrokes do not restart it.
                    if (doneButton.getAlpha() == 0) {
                        doneButton.animate()
                                .alpha(1)
                                .setDuration(200L)
                                .start();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the edit, so deleting the last character fades the button out at
                // once.
                if (s.toString().equals("")) {
                    if (doneButton.getAlpha() == 1) {
                        doneButton.animate()
                                .alpha(0)
                                .setDuration(200L)
                                .start();
                    }
                }
            }
        };
        locationInfoEditText.addTextChangedListener(textWatcher);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the map is destroyed here; rootView itself is kept for reuse by onCreateView.
        mapView.onDestroy();
    }


    @Override
    public void onMapReady(final MapboxMap mapboxMap) {
        mapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(12)
                .build());
    }

    @Override
    public void onPause() {
        // The keyboard is hidden when the fragment leaves the screen; onResume brings it back
        // through showKeyboard.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(locationInfoEditText.getWindowToken(), 0);
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        showKeyboard();
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreateView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
