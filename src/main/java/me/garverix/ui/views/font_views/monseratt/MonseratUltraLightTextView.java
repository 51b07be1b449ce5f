package me.garverix.ui.views.font_views.monseratt;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view drawn in Montserrat UltraLight, from assets/fonts/Montserrat-UltraLight.ttf, like the Lato views.
 */
public class MonseratUltraLightTextView extends AppCompatTextView {
    /**
     * One Typeface per class, loaded on the first inflation and shared by every later instance.
     */
    private static Typeface typeface;

    public MonseratUltraLightTextView(Context context) {
        super(context);
        loadTypeface(context, "fonts/Montserrat-UltraLight.ttf");
    }

    public MonseratUltraLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context, "fonts/Montserrat-UltraLight.ttf");
    }

    public MonseratUltraLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context, "fonts/Montserrat-UltraLight.ttf");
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
