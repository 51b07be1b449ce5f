/*
 * An edit text whose inflated instances show their text in Lato Light loaded from assets. Text
 * setting and change handling go straight to the base class. The font is loaded once into a static
 * field and reused by every later inflated instance.
 */
package me.garverix.ui.views.font_views.lato.no_autoresize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import me.garverix.R;

/**
 * An edit text that extends the android edit text
 * and statically hard codes the font to Lato-Light found
 * under assets/fonts/
 */

public class LatoLightTextEdit extends AppCompatEditText {

    /**
     * Null until the first inflated instance loads it; shared across all instances.
     */
    private static Typeface lightTypeface;

    /**
     * Created from code, this view keeps the default typeface.
     */
    public LatoLightTextEdit(Context context) {
        super(context);
    }

    public LatoLightTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LatoLightTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Light.ttf");
        // The typed array is recycled once the font is set.
        a.recycle();
    }

    private boolean loadTypeface(final Context context, final String fontName) {
        // A failed load is only printed; the field stays null, so the next inflated instance tries
        // again.
        if (lightTypeface == null) {
            try {
                lightTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(lightTypeface);
        return true;
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
