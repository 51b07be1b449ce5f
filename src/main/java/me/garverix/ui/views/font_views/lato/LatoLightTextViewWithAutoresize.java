/*
 * Lato Light text view that runs each new text through TruncateTextFunc and hands the result to a
 * TextSizeAdjuster bound to this view, before the normal TextView handling. The font comes from a
 * class-wide cache filled by the attribute constructors.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import rx.Observable;

public class LatoLightTextViewWithAutoresize extends AppCompatTextView {

    /**
     * Cache for this class only, filled on the first successful load.
     */
    private static Typeface typeface;

    public LatoLightTextViewWithAutoresize(Context context) {
        super(context);
    }

    public LatoLightTextViewWithAutoresize(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoLightTextViewWithAutoresize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    /**
     * Boxed result, true for one or more characters; a null argument throws NullPointerException.
     */
    static Boolean hasText(CharSequence text) {
        return text.length() > 0;
    }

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

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Observable.just with no scheduler emits synchronously, so the map and subscriber finish
        // on the calling thread before super.onTextChanged runs.
        Observable.just(text)
                .map(new TruncateTextFunc(text))
                .subscribe(new TextSizeAdjuster(this));

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Delegates unchanged; the size work happens in onTextChanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
