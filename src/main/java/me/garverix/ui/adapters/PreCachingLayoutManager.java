/*
 * Linear layout manager that asks for extra layout space beyond the visible area so rows are laid
 * out ahead of scrolling. Vertical scrolling can be switched off through a public flag.
 */
package me.garverix.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

    /**
     * This value is set only by the two-argument constructor. The other constructors leave it at
     * -1, so the default space applies.
     */
    private int extraLayoutSpace = -1;
    private Context context;
    public boolean verticalScrollEnabled = true;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.context = context;
        this.extraLayoutSpace = extraLayoutSpace;
    }

    /**
     * This constructor keeps the given orientation and reverse setting but not a custom space, so
     * getExtraLayoutSpace returns 600.
     */
    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public boolean canScrollVertically() {
        // Setting verticalScrollEnabled to false blocks vertical scrolling at once. Setting it
        // back to true restores the superclass behaviour.
        return verticalScrollEnabled ? super.canScrollVertically() : false;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive value is used. For example, 800 gives 800 and -1 gives 600.
        return extraLayoutSpace > 0 ? extraLayoutSpace : 600;
    }
}
