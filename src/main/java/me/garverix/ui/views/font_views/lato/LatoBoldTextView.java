/*
 * Text view drawn in Lato Bold. The two constructors that take an AttributeSet load
 * fonts/Lato-Bold.ttf once into a static cache and set it on the view, while the Context-only
 * constructor keeps the default typeface.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoBoldTextView extends AppCompatTextView {
    /**
     * Class-wide cache that stays null after a failed load, in which case setTypeface receives
     * null and the view keeps no custom face.
     */
    private static Typeface typeface;

    public LatoBoldTextView(Context context) {
        super(context);
    }

    public LatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Bold.ttf");
        attributes.recycle();
    }

    /**
     * Creates the typeface only on the first call across the class, then applies the cached one.
     */
    private boolean loadTypeface(Context context, String assetName) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        setTypeface(typeface);
        return true;
    }
}
