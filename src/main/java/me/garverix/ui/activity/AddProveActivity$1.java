package me.garverix.ui.activity;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.b.a.h.b.g_2;

/**
 * Load target that places each delivered resource into the activity's selected-image view. The
 * animation argument is not used.
 */
final class AddProveActivity$1 extends g_2<b_2> {

    final AddProveActivity activity;


    AddProveActivity$1(AddProveActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the loaded image.
    @Override
    public final void a(b_2 resource, c_2<? super b_2> glideAnimation) {
        activity.mSelectedImage.setImageDrawable(resource);
    }
}
