/*
 * AppCompat edit field drawn in Lato Regular, loaded from fonts/Lato-Regular.ttf the first time an
 * instance is built with an AttributeSet and reused by every later instance of this class.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LatoRegularTextEdit extends AppCompatEditText {

    /**
     * Kept apart from the other Regular views' caches, so this class loads the same file once on
     * its own.
     */
    private static Typeface typeface;

    public LatoRegularTextEdit(Context context) {
        super(context);
    }

    public LatoRegularTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoRegularTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Regular.ttf");
        attributes.recycle();
    }

    /**
     * Exceptions from createFromAsset are printed and swallowed, and setTypeface then receives
     * null.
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
     * Plain pass-through to the parent.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
