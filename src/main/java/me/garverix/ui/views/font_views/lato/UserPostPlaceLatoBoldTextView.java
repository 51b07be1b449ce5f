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
 * Lato Bold text view that cuts text longer than 11 characters
 * down to its first 11 characters followed by ".."
 */

public class UserPostPlaceLatoBoldTextView extends AppCompatTextView {

    /**
     * Cached bold typeface, separate from the cache in PlaceLatoBoldTextView.
     */
    private static Typeface boldTypeface;

    /**
     * No attributes means no Lato font; the default font is kept.
     */
    public UserPostPlaceLatoBoldTextView(Context context) {
        super(context);
    }

    public UserPostPlaceLatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public UserPostPlaceLatoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Text over 11 characters is cut through the main thread's queue and appears after this
        // call returns. For example, 15 characters show as 11 plus "..", which is 13. Text of 12
        // characters also becomes 13. Null text is set at once.
        if (text != null && text.length() > 11) {
            Observable.just(text)
                    .map(UserPostBoldTextTruncator.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(txtStr ->{
                        super.setText(txtStr, type);
                    });
        }

        // Text of 11 characters or fewer is set at once and unchanged.
        if (text == null || text.length() <= 11)
            super.setText(text, type);
    }
}
