// Stand-in for the Mapbox Android SDK (com.mapbox:mapbox-android-sdk), whose map renderer is
// native code for phones only: the image a marker is drawn with.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
