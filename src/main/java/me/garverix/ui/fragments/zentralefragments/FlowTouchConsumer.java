package me.garverix.ui.fragments.zentralefragments;

import android.view.MotionEvent;
import android.view.View;

final class FlowTouchConsumer implements View.OnTouchListener {
    private static final FlowTouchConsumer INSTANCE = new FlowTouchConsumer();

    private FlowTouchConsumer() {
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch, so
        // the view does no further handling.
        return true;
    }
}
