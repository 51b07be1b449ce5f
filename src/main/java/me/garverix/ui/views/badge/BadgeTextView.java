/*
 * Text view styled as a read-only badge, with the same padding, background, shared bold Lato
 * typeface, single line, black 12sp text and Done IME action as the edit-text badge. It reads its
 * editable flag from the BadgeEditText styleable. Filters also apply to setText, so any text shown
 * is upper-cased and cut to 13 characters. Text containing a space or symbol is dropped entirely.
 */
package me.garverix.ui.views.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import me.garverix.R;
import me.garverix.R;

public class BadgeTextView extends AppCompatTextView {
    /**
     * Static, so the font is loaded once and reused by every badge text view.
     */
    private static Typeface typeface;
    private boolean editable;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BadgeEditText,
                0, 0);

        try {
            // Index 0 of the BadgeEditText styleable, read with a default of false.
            this.editable = a.getBoolean(0,false);
        } finally {
            a.recycle();
        }

        // Padding is in raw pixels.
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
        // A failed load prints the trace and leaves typeface null, so later instances try again.
        if( typeface == null ) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), asset);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.setTypeface(typeface);

        return true;
    }

    public InputFilter[] getInputFilters() {
        InputFilter digitsAndAlphas = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Setting "vip 1" yields an empty badge because of the space. Null accepts the
                // text as given.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }

                return null;
            }
        };

        InputFilter visibleCharactersOnly = digitsAndAlphas;

        // AllCaps runs first, then the 13-character cap, then the letter-or-digit check.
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
