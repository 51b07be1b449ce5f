/*
 * Lays out color cells in a horizontal row and feeds all of them one shared touch stream.
 * addColorSelectView creates each cell with that stream. dispatchTouchEvent publishes down and
 * move events before normal dispatch, so every cell can test the touch against its own bounds even
 * after the finger slides across to other cells.
 */
package me.garverix.ui.views.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ColorSelectViewsContainer extends LinearLayout {
    private rx.subjects.BehaviorSubject<MotionEvent> motionEvents = rx.subjects.BehaviorSubject.create();
    
    public ColorSelectViewsContainer(Context context) {
        super(context);
    }

    public ColorSelectViewsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSelectViewsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorSelectViewsContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public final ColorSelectView addColorSelectView(int index, int color) {
        ColorSelectView colorIndicator = new ColorSelectView(getContext(), motionEvents);
        addView(colorIndicator);
        colorIndicator.setViewStartParam(index, color);
        return colorIndicator;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Up and cancel events are not published. After release the stream's last event is
        // therefore the final move, and the cell touched last stays expanded.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            motionEvents.onNext(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOrientation(HORIZONTAL);
    }
}
