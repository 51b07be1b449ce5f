/*
 * A FrameLayout that, on every measure pass, reads the visible display frame and the display
 * height from the Activity that hosts it, then measures exactly as a plain FrameLayout would. It
 * also keeps one SoftKeyboardListener, set through setListener. That listener type declares no
 * methods, so the view makes no calls to it.
 */
package me.garverix.ui.views.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutThatDetectsSoftKeyboard extends FrameLayout {
    private SoftKeyboardListener listener;

    public FrameLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public FrameLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);

        // The cast requires this view's context to be an Activity. Any other context throws
        // ClassCastException on the first measure.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the visible part of the window. Its top is
        // therefore the space taken above that region, which the next line reads as the status bar
        // height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        // Measuring is left to FrameLayout with the specs it received unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface SoftKeyboardListener {

    }
}
