/*
 * Text view drawn in Lato Hairline, loaded from fonts/Lato-Hairline.ttf the first time an instance
 * is built with an AttributeSet and then reused by every later instance of the class.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoHairLineTextView extends AppCompatTextView {

    /**
     * Separate from the caches of the other Lato views, so each class reads its asset on its own;
     * it is null until a load succeeds.
     */
    private static Typeface typeface;

    public LatoHairLineTextView(Context context) {
        super(context);
    }

    public LatoHairLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoHairLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Hairline.ttf");
        attributes.recycle();
    }

    /**
     * A load exception is printed and swallowed, so construction does not fail on a missing asset.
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

    /**
     * Passes text and buffer type through unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
