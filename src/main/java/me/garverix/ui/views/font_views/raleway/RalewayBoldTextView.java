package me.garverix.ui.views.font_views.raleway;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view drawn in Raleway Bold, from assets/fonts/Raleway-Bold.ttf, like the Lato views.
 */
public class RalewayBoldTextView extends AppCompatTextView {
    /**
     * One Typeface per class, loaded on the first inflation and shared by every later instance.
     */
    private static Typeface typeface;

    public RalewayBoldTextView(Context context) {
        super(context);
        loadTypeface(context, "fonts/Raleway-Bold.ttf");
    }

    public RalewayBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, "fonts/Raleway-Bold.ttf");
    }

    public RalewayBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context, "fonts/Raleway-Bold.ttf");
    }

    private void loadTypeface(Context context, String assetName) {
        // A failed load leaves this null, so the default face is used and the next instance
        // retries.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        setTypeface(typeface);
    }
}
