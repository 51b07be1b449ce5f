package me.garverix.ui.activity;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.b.a.h.b.g_2;

/**
 * Second load target with the same behaviour: the resource goes into the selected-image view, and
 * the animation argument is ignored.
 */
final class AddProveActivity$2 extends g_2<b_2> {

    final AddProveActivity activity;


    AddProveActivity$2(AddProveActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the loaded image.
    @Override
    public final void a(b_2 resource, c_2<? super b_2> glideAnimation) {
        activity.mSelectedImage.setImageDrawable(resource);
    }
}
