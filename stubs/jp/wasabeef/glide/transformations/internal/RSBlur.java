// Stand-in for glide-transformations 2.x (jp.wasabeef:glide-transformations), whose Glide 3 era
// is not served: the library blurs here with RenderScript, which Android has deprecated and which
// does nothing on a host (Robolectric), so this hands the bitmap to the app's own stack blur instead.
package jp.wasabeef.glide.transformations.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RSRuntimeException;

import me.garverix.utils.image.FastBlur;

public class RSBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        return FastBlur.blur(bitmap, radius);
    }
}
