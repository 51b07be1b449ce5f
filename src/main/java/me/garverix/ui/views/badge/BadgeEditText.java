/*
 * Edit text styled as a badge, with fixed padding, a badge background, a bold Lato typeface shared
 * by every instance, a single line, black 12sp text and a Done IME action. Its input filters
 * upper-case text, cap it at 13 characters and reject any inserted chunk containing a character
 * that is not a letter or digit. The editable flag comes from the BadgeEditText styleable
 * attributes at construction and can be changed with setEditable.
 */
package me.garverix.ui.views.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import me.garverix.R;
import me.garverix.R;

public class BadgeEditText extends AppCompatEditText {
    /**
     * Static, so one loaded font is reused by all instances.
     */
    private static Typeface typeface;

    private boolean editable;

    public BadgeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BadgeEditText,
                0, 0);

        try {
            // Index 0 is the first attribute of the BadgeEditText styleable, and it defaults to
            // false when absent.
            this.editable = a.getBoolean(0,false);
        } finally {
            // The finally block makes sure the TypedArray is recycled even if reading throws.
            a.recycle();
        }

        // Padding values are raw pixels, not dp.
        this.setPadding(35, 8, 35,8);
        this.setBackground(getContext().getResources().getDrawable(R.drawable.badge_background));
        this.loadFont("fonts/Lato-Bold.ttf");
        this.setSingleLine(true);
        this.setTextColor(getContext().getResources().getColor(R.color.black));
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        this.setFilters(this.getInputFilters());
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }
    private boolean loadFont(String asset)
    {
        // Only loads while typeface is still null. A failure prints the trace and leaves it null,
        // so the next instance tries again.
        if( typeface == null ) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), asset);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.setTypeface(typeface);

        // Returns true even when loading failed.
        return true;
    }

    public InputFilter[] getInputFilters() {
            InputFilter digitsAndAlphas = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // One bad character rejects the whole inserted chunk: pasting "AB-1" inserts
                    // nothing. Returning null keeps the source unchanged.
                    for (int i = start; i < end; i++) {
                        if (!Character.isLetterOrDigit(source.charAt(i))) {
                            return "";
                        }
                    }

                    return null;
                }
            };

            InputFilter visibleCharactersOnly = digitsAndAlphas;

            // Filters run in array order: AllCaps first, then LengthFilter keeps the total at 13
            // characters, and the letter-or-digit check runs last on what remains.
            InputFilter[] inputFilters = new InputFilter[] {
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(13),
                    visibleCharactersOnly
            };

            return inputFilters;
    }

    public void setEditable(boolean val) {
        this.editable = val;
    }

}
