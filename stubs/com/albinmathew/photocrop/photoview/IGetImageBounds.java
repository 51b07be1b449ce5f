// Stand-in for PhotoCrop (com.albinmathew:photocrop), which no registry serves: what the photo
// view asks the crop overlay for, the crop window in view pixels.
package com.albinmathew.photocrop.photoview;

import android.graphics.Rect;

public interface IGetImageBounds {
    Rect getImageBounds();
}
