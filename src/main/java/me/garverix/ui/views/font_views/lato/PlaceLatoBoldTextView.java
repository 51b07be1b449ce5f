package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.garverix.R;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lato Bold text view that cuts text longer than 20 characters
 * down to its first 17 characters followed by ".."
 */

public class PlaceLatoBoldTextView extends AppCompatTextView {

    /**
     * Cached bold typeface, kept separate from the caches of the other views.
     */
    private static Typeface boldTypeface;

    /**
     * No attributes means no Lato font; the default font is kept.
     */
    public PlaceLatoBoldTextView(Context context) {
        super(context);
    }

    public PlaceLatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PlaceLatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * The styled attributes are obtained and recycled without being read; only the font is
     * applied.
     */
    private void applyAttributes(Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Bold.ttf");
        a.recycle();
    }

    private boolean loadTypeface(final Context context, final String fontName) {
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
        // Long text is shortened through the main thread's queue, so it appears after this call
        // returns. For example, 25 characters show as 17 plus "..", which is 19. Null text is set
        // at once.
        if (text != null && text.length() > 20) {
            Observable.just(text)
                    .map(BoldTextTruncator.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(txtStr ->{
                        super.setText(txtStr, type);
                    });
        }

        // Text of exactly 20 characters is shown unchanged and at once.
        if (text == null || text.length() <= 20)
            super.setText(text, type);
    }
}
