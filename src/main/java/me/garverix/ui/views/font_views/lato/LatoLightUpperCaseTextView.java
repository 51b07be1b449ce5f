/*
 * Text view that shows every setText value upper-cased and draws it with fonts/Lato-Bold.ttf. The
 * font is cached per class, apart from LatoBoldTextView's cache of the same file, and is applied
 * only by the attribute constructors.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoLightUpperCaseTextView extends AppCompatTextView {

    private static Typeface typeface;

    public LatoLightUpperCaseTextView(Context context) {
        super(context);
    }

    public LatoLightUpperCaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoLightUpperCaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Bold.ttf");
        attributes.recycle();
    }

    /**
     * Loads once, then applies the cached face on every call.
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

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null passes through as null. toString drops any spans, and toUpperCase uses the default
        // locale, so 'title' becomes 'TITLE' but results can differ by device locale.
        super.setText(text == null ? null : text.toString().toUpperCase(), type);
    }
}
