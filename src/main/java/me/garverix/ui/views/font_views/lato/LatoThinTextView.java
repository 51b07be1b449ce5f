/*
 * Text view drawn in Lato Thin from fonts/Lato-Thin.ttf, which the attribute constructors load on
 * first use and share across every instance of the class.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoThinTextView extends AppCompatTextView {

    /**
     * Static, so one loaded face serves all instances; it is null until a load succeeds.
     */
    private static Typeface typeface;

    /**
     * Built from code this way, the view skips applyFontAttributes and keeps the default face.
     */
    public LatoThinTextView(Context context) {
        super(context);
    }

    public LatoThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoThinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Thin.ttf");
        attributes.recycle();
    }

    /**
     * The null check means the asset is read only until a load succeeds; later calls just apply
     * the cached face.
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
     * Delegates unchanged to the parent.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
