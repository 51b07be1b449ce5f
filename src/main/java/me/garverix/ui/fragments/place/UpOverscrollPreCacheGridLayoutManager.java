package me.garverix.ui.fragments.place;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Grid layout manager that reports a vertical scroll the list could not consume at the top. It
 * also lays out extra space so rows outside the viewport are prepared early.
 */
public class UpOverscrollPreCacheGridLayoutManager extends GridLayoutManager {

    private int extraLayoutSpace = -1;

    public OverscrollListener overscrollListener;


    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive constructor value replaces the default. The -1 left by the other
        // constructors, or any value of zero or below, falls back to 600 pixels.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }

    public UpOverscrollPreCacheGridLayoutManager(Context context, int spanCount, int extraLayoutSpace) {
        super(context, spanCount);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public UpOverscrollPreCacheGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public UpOverscrollPreCacheGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);

        // the part of dy the layout manager could not scroll.
        // usually, this value will be 0. however, when the adapter has run out of items,
        // the LayoutManager's scroll will be restricted.
        // remaining amount = dy - scrolled
        // this amount is negative for the top.
        int overscrollY = dy - scrolled;

        // Bottom overscroll is only logged. Only top overscroll reaches the listener, and only if
        // one is set.
        if (overscrollY > 0) {
            Log.d("FUCH THIS", "scrollVerticallyBy: bottom overscrol!!");
            // bottom overscroll
        } else if (overscrollY < 0){
            // top overscroll

            if (overscrollListener != null) {
                // This fires on every scroll call that leaves part of dy unused at the top, so one
                // drag can call it many times.
                overscrollListener.onTopOverscroll();
            }

        }

        return scrolled;

    }

    public interface OverscrollListener {
        void onTopOverscroll();
    }


}
