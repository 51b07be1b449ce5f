/*
 * A text view that shows its text in Lato Bold loaded from assets, whether it is built from code
 * or inflated. Text setting and change handling go straight to the base class. The font is loaded
 * once into a static field and reused by every later instance.
 */
package me.garverix.ui.views.font_views.lato.no_autoresize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.garverix.R;

/**
 * A text view that extends the android text view
 * and statically hard codes the font to Lato-Bold found
 * under assets/fonts/Lato-Bold.ttf
 */

public class LatoBoldTextView extends AppCompatTextView {

    /**
     * Null until the first instance loads it; shared across all instances.
     */
    private static Typeface boldTypeface;

    /**
     * Unlike the XML constructors, this one skips the attribute lookup and loads the font
     * directly.
     */
    public LatoBoldTextView(Context context) {
        super(context);
        loadTypeface(context, "fonts/Lato-Bold.ttf");
    }

    public LatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Bold.ttf");
        // The typed array is recycled once the font is set.
        a.recycle();
    }

    private boolean loadTypeface(final Context context, final String fontName) {
        // A failed load is only printed; the field stays null, so the next instance tries again.
        if (boldTypeface == null) {
            try {
                boldTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTypeface(boldTypeface);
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
