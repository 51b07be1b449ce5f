/*
 * Grid layout manager that lays out extra space beyond the visible area so items are prepared
 * ahead. It also lets callers switch vertical scrolling off.
 */
package me.garverix.ui.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PreCachingGridLayoutManager extends GridLayoutManager {

    /**
     * The value -1, or any value of 0 or less, falls back to 600 in getExtraLayoutSpace.
     */
    public int extraLayoutSpace = -1;
    public boolean verticalScrollEnabled = true;

    public PreCachingGridLayoutManager(Context context, int span) {
        super(context, span);
    }

    public PreCachingGridLayoutManager(Context context, int span, int extraLayoutSpace) {
        super(context, span);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public boolean canScrollVertically() {
        // When the flag is false, vertical scrolling is refused whatever the orientation.
        return verticalScrollEnabled ? super.canScrollVertically() : false;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // For example, 0 or -1 gives 600, while 1200 gives 1200.
        return extraLayoutSpace > 0 ? extraLayoutSpace : 600;
    }
}
