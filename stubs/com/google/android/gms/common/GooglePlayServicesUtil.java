// Stand-in for Google Play services' availability check (play-services-basement: not on Maven
// Central, and no Play services on a host). It reports the services missing, as a device without
// them does, so smartlocation falls back to Android's LocationManager.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
