/*
 * Hosts the place screen inside a swipe-back layout dragged from the left edge. Its place_main_fl
 * frame is the container into which LocationSelectFragment and AddLocationInfoFragment are placed.
 * Tapping the add-location icon opens location selection through OpenLocationSelectClickListener.
 * checkLocationPermission is the shared gate that reports whether both location permissions are
 * held, or requests them.
 */
package me.garverix.ui.fragments.place;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.garverix.R;
import me.garverix.ui.views.fragment.BaseFragment;
import me.garverix.ui.views.fragment.SwipeBackLayout;

public class PlaceFragment extends BaseFragment {

    /**
     * AddLocationInfoFragment looks this fragment up by this tag, so the fragment must be added
     * under the same value.
     */
    public static String TAG = "PlaceFragment";

    private View rootView;

    private LinearLayout addLocationIcon;

    private FrameLayout mainFrame;

    public PlaceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateWithSwipeBack(R.layout.pin_activity_layout, this);
        setDragEdge(SwipeBackLayout.SwipeEdge.LEFT);
        setSwipeBackEnabled(true);
        addLocationIcon = (LinearLayout) rootView.findViewById(R.id.add_location_icon);
        mainFrame = (FrameLayout) rootView.findViewById(R.id.place_main_fl);
        // Checked on creation so the permission prompt can appear before the user taps the icon.
        checkLocationPermission();
        addLocationIcon.setOnClickListener(OpenLocationSelectClickListener.create(this));
        return rootView;
    }

    public final boolean checkLocationPermission() {
        // Both fine and coarse location must be granted. If either is missing, both are requested
        // with request code 4 and false is returned, and the result arrives later through the
        // activity's permission callback.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    4);
            return false;
        }
    }
}
