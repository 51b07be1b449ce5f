/*
 * Text view drawn in Lato Regular. Its attribute constructors load fonts/Lato-Regular.ttf once
 * into a static field and set it on each instance, while the Context-only constructor leaves the
 * default face.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoRegularTextView extends AppCompatTextView {

    /**
     * One cached face for all instances of this class; it stays null, and is retried, while
     * loading fails.
     */
    private static Typeface typeface;

    public LatoRegularTextView(Context context) {
        super(context);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * Sets the font, then recycles the styled attribute array.
     */
    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Regular.ttf");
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
     * Forwards text and buffer type without change.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
