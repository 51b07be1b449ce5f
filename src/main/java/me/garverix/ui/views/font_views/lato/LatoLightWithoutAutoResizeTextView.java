/*
 * Lato Light text view with no resizing step: text changes and setText go straight to
 * AppCompatTextView, unlike LatoLightTextViewWithAutoresize, which adjusts size on each change.
 * Its font comes from fonts/Lato-Light.ttf, cached once for the class when an instance is created
 * with attributes.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoLightWithoutAutoResizeTextView extends AppCompatTextView {

    /**
     * Null until the first successful load; a failed load is retried by the next instance.
     */
    private static Typeface typeface;

    public LatoLightWithoutAutoResizeTextView(Context context) {
        super(context);
    }

    public LatoLightWithoutAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoLightWithoutAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * Sets the font, then recycles the styled attribute array.
     */
    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Light.ttf");
        attributes.recycle();
    }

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
     * Only forwards, so size and content stay exactly as set.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
