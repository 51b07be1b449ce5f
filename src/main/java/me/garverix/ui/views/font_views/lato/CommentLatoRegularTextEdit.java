/*
 * Plain EditText that draws in Lato Regular and publishes its whole content to StringBus after
 * every edit. The attribute constructors load the font asset into a class-wide cache and apply it.
 * The watcher is attached once inflation finishes, so instances built from layout XML emit, while
 * code-built ones emit nothing and also skip the font.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import me.garverix.events.StringBus;

public class CommentLatoRegularTextEdit extends EditText {

    /**
     * Shared by every instance of this class. The first successful load is reused, and a failed
     * load leaves it null so the next instance tries again.
     */
    private static Typeface typeface;

    /**
     * Code-created instances take this path, so they never call applyFontAttributes and keep the
     * default face.
     */
    public CommentLatoRegularTextEdit(Context context) {
        super(context);
    }

    public CommentLatoRegularTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public CommentLatoRegularTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Regular.ttf");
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
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Once attached, programmatic setText calls fire this watcher too, so they also reach
        // StringBus.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBus.emit(s.toString());
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
