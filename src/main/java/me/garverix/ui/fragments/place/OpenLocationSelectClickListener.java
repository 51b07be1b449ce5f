/*
 * On click, opens LocationSelectFragment in PlaceFragment's main frame when location permissions
 * are held, and disables PlaceFragment's swipe-back while it is shown.
 */
package me.garverix.ui.fragments.place;

import android.view.View;

import me.garverix.R;

final class OpenLocationSelectClickListener implements View.OnClickListener {

  private final PlaceFragment fragment;

  private OpenLocationSelectClickListener(PlaceFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PlaceFragment fragment) {
    return new OpenLocationSelectClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // When permissions are missing, checkLocationPermission requests them and returns false. The
    // first tap then only shows the prompt, and a later tap opens the screen.
    if (fragment.checkLocationPermission()) {
      LocationSelectFragment locationSelectFragment = LocationSelectFragment.newInstance();
      fragment.getActivity().getSupportFragmentManager().beginTransaction()
              .add(R.id.place_main_fl, locationSelectFragment)
              .addToBackStack(LocationSelectFragment.class.getName())
              .commit();
      fragment.setSwipeBackEnabled(false);
    }
  }
}
