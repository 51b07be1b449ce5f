/*
 * Bare AppCompatTextView subclass whose three constructors only forward to the parent, so it loads
 * no Lato font and behaves exactly like its parent in layouts and code.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoLightTest extends AppCompatTextView {

    public LatoLightTest(Context context) {
        super(context);
    }

    public LatoLightTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatoLightTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
