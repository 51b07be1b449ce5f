/*
 * An edit text in Lato Light that can report each press of the delete key to a listener. Inflated
 * instances load the font from assets once into a static field that every instance shares. After
 * setDelButtonListener is called, each new input connection is wrapped. Through that wrapper, DEL
 * key-down events call the listener before being passed on, and so does a backspace sent as
 * deleteSurroundingText(1, 0).
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import me.garverix.R;

public class PinEditText extends AppCompatEditText {

    /**
     * Shared by all instances; loaded by the first inflated view and reused afterwards.
     */
    private static Typeface typeface;
    /**
     * Set by setDelButtonListener and never cleared; decides whether onCreateInputConnection wraps
     * the connection.
     */
    private boolean hasDelListener;
    private DeleteListener delListener;

    /**
     * Built from code, so no font is applied here.
     */
    public PinEditText(final Context context) {
        super(context);
    }

    public PinEditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        applyAttributes(context, attributeSet);
    }

    public PinEditText(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        applyAttributes(context, attributeSet);
    }

    private void applyAttributes(final Context context, final AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Light.ttf");
        obtainStyledAttributes.recycle();
    }

    private boolean loadTypeface(final Context context, final String s) {
        // If loading throws, the field stays null and the next inflated view tries again.
        if (PinEditText.typeface == null) {
            try {
                PinEditText.typeface = Typeface.createFromAsset(context.getAssets(), s);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.setTypeface(PinEditText.typeface);
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        // Only connections created after setDelButtonListener are wrapped; an existing connection
        // stays plain.
        if (this.hasDelListener) {
            return new DeleteKeyConnection(super.onCreateInputConnection(editorInfo));
        }
        return super.onCreateInputConnection(editorInfo);
    }

    public void setDelButtonListener(final DeleteListener delListener) {
        this.delListener = delListener;
        this.hasDelListener = true;
    }

    private final class DeleteKeyConnection extends InputConnectionWrapper {
        public DeleteKeyConnection(final InputConnection inputConnection) {
            super(inputConnection, true);
        }

        // Some keyboards report backspace as deleteSurroundingText(1, 0); send it as DEL key events instead
        @Override
        public final boolean deleteSurroundingText(final int n, final int n2) {
            if (n == 1 && n2 == 0) {
                // A down event and then an up event for key 67 stand in for one backspace; if the
                // down event fails, the up event is not sent and false is returned.
                if (!this.sendKeyEvent(new KeyEvent(0, 67)) || !this.sendKeyEvent(new KeyEvent(1, 67))) {
                    return false;
                }
                return true;
            } else {
                return super.deleteSurroundingText(n, n2);
            }
        }

        @Override
        public final boolean sendKeyEvent(final KeyEvent keyEvent) {
            // Only the down event (action 0) of key 67 calls the listener, so one press notifies
            // once.
            if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 67) {
                delListener.onDelete();
            }
            return super.sendKeyEvent(keyEvent);
        }
    }

    public interface DeleteListener {
        void onDelete();
    }
}
