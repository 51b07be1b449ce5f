/*
 * Lato Light edit field that reports when text first appears and when it is emptied, caps the
 * number of laid-out lines, steps its text size down as lines grow, and can turn single-character
 * soft-keyboard deletions into DEL key events. One TextWatcher, attached in onFinishInflate,
 * carries the listener, line-cap and resize logic, sharing the textAdded and shrunk flags with the
 * view. The setters can be called at any time and are read on the next edit. The DEL rewrite only
 * reaches input connections created after setDelButtonListener has run.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class LatoLightTextEdit extends AppCompatEditText {

    public interface DelButtonListener {
    }

    public interface EmptyTextListener {
        void onTextEmptied();
    }

    public interface TextAddedListener {
        void onTextAdded();
    }

    private static Typeface typeface;
    private DelButtonListener delButtonListener;

    private EmptyTextListener emptyTextListener;

    private TextAddedListener textAddingListener;

    /**
     * Set by setDelButtonListener and never cleared; it is checked each time the framework asks
     * for a new input connection.
     */
    private boolean delButtonEnabled;

    /**
     * Largest line count an edit may leave; it is checked after every change.
     */
    private int maxLines = 5;

    /**
     * True from the first change until the text is emptied while an empty-text listener is set;
     * this limits onTextAdded to one call per fill.
     */
    private boolean textAdded;

    private boolean autoResize = true;

    /**
     * Each shrunk flag records that its size step was applied. Growth applies a step once, and a
     * trailing deletion back at that line count reapplies the size and clears the flag.
     */
    private boolean shrunk37Applied = false;

    private boolean shrunk31Applied = false;

    private boolean shrunk28Applied = false;

    private boolean shrunk25Applied = false;

    public LatoLightTextEdit(Context context) {
        super(context);
    }

    public LatoLightTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoLightTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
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
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (delButtonEnabled) {
            return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs));
        }
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addTextChangedListener(new TextWatcher() {
            // Start offset of the pending change, restored as the cursor when a change is rolled
            // back.
            private int cursorPosition = 0;
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                // Snapshot taken before the edit so afterTextChanged can roll it back.
                previousText = text.toString();
                cursorPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (!textAdded && textAddingListener != null) {
                    textAddingListener.onTextAdded();
                }
                textAdded = true;

                if (autoResize) {
                    // A length past start means characters were inserted or replaced: typing 'd'
                    // after 'abc' gives start 3 and length 4. setTextSize takes sp here, so one
                    // line uses 37sp, and three, four and five lines use 31, 28 and 25sp.
                    if (text.length() > start) {
                        if (getLineCount() == 1 && !shrunk37Applied) {
                            setTextSize(37);
                            shrunk37Applied = true;
                        }
                        if (getLineCount() == 3 && !shrunk31Applied) {
                            setTextSize(31);
                            shrunk31Applied = true;
                        }
                        if (getLineCount() == 4 && !shrunk28Applied) {
                            setTextSize(28);
                            shrunk28Applied = true;
                        }
                        if (getLineCount() == 5 && !shrunk25Applied) {
                            setTextSize(25);
                            shrunk25Applied = true;
                        }
                    }
                    // Equal length and start means text was removed from the end; backspace on
                    // 'abcd' gives start 3 and length 3.
                    if (text.length() == start) {
                        if (getLineCount() == 2 && shrunk37Applied) {
                            setTextSize(37);
                            shrunk37Applied = false;
                        }
                        if (getLineCount() == 3 && shrunk31Applied) {
                            setTextSize(31);
                            shrunk31Applied = false;
                        }
                        if (getLineCount() == 4 && shrunk28Applied) {
                            setTextSize(28);
                            shrunk28Applied = false;
                        }
                        if (getLineCount() == 5 && shrunk25Applied) {
                            setTextSize(25);
                            shrunk25Applied = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The textAdded reset only happens when an empty-text listener is set.
                if (editable.length() == 0 && emptyTextListener != null) {
                    emptyTextListener.onTextEmptied();
                    textAdded = false;
                }

                // Detaching first keeps the rollback setText from re-entering this watcher, and
                // the watcher is reattached afterwards. With the default limit of 5, a paste that
                // wraps to 6 lines restores the previous text and puts the cursor at the paste
                // start.
                removeTextChangedListener(this);
                if (getLineCount() > maxLines) {
                    setText(previousText);
                    setSelection(cursorPosition);
                }
                addTextChangedListener(this);
            }
        });
    }

    /**
     * Also switches on the DEL rewrite, which applies to input connections created after this
     * call.
     */
    public void setDelButtonListener(DelButtonListener delButtonListener) {
        this.delButtonListener = delButtonListener;
        delButtonEnabled = true;
    }

    public void setEmptyTextEditListener(EmptyTextListener emptyTextListener) {
        this.emptyTextListener = emptyTextListener;
    }

    public void setMaxLineLimit(int limit) {
        this.maxLines = limit;
    }

    public void setTextAddingListener(TextAddedListener textAddingListener) {
        this.textAddingListener = textAddingListener;
    }

    public void setTextAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    private final class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean result;
            // A one-character backward delete becomes a DEL press and release. The release is only
            // sent if the press was accepted, and the result is true only when both were. Other
            // deletions go straight to the wrapped connection.
            if (beforeLength == 1 && afterLength == 0) {
                result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                result = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return result;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                event.getKeyCode();
            }
            return super.sendKeyEvent(event);
        }
    }
}
